/*
 * Shows a deposit-free information page in a WebView. The URL comes from the Intent extra
 * "free_deposit_url", and inline HTML is loaded instead when the extra is missing or empty. The
 * web client shows a loading dialog while each page loads and closes it when the page finishes.
 * Tapped links stay inside the same WebView, and onDestroy closes any dialog still showing.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 免押金页面
 */
public class FreeDepositActivity extends BaseActivity implements View.OnClickListener {
	
	private WebView webview;
	private String freeDepositUrl;
	private ImageView exit;
	private ProgressUtils progressUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_deposit);
		
		Intent intent = getIntent();
		if (intent != null) {
			freeDepositUrl = intent.getStringExtra("free_deposit_url");
		}
		
		initView();
		initData();
	}

	private void initView() {
		exit = (ImageView) findViewById(R.id.exit);
		
		webview = (WebView) findViewById(R.id.webview);
		exit.setOnClickListener(this);
		
		// Kept for the activity's whole life, so the web client callbacks and onDestroy can both
		// reach the dialog.
		progressUtils = new ProgressUtils(this);
		
		WebSettings webSet=webview.getSettings();
		// A wide viewport with overview mode lays the page out at its declared width, then zooms
		// out to fit the screen.
		webSet.setUseWideViewPort(true);
		webSet.setLoadWithOverviewMode(true);
	}

	private void initData() {
		if (TextUtils.isEmpty(freeDepositUrl)) {
			webview.loadData("<html><body>where is your url??</body></html>", "text/html", null);
		} else {
			webview.loadUrl(freeDepositUrl);
		}
		
		// The dialog opens on every page start and closes on every finish, including pages reached
		// through tapped links.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (progressUtils != null) {
					progressUtils.showProgress("加载中...");
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each tapped URL loads in this same WebView, and returning true keeps it from
				// opening in another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FreeDepositActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FreeDepositActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still open if the screen is destroyed while a page is loading.
		if (progressUtils != null) {
			progressUtils.closeProgress();
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view == exit) {
			finish();
		}
	}
}
