/*
 * Shows the result of a WeChat payment. The WeChat SDK object built in onCreate parses the
 * launching intent, and any later one that reaches this activity, and calls back onResp. onResp
 * writes success or failure into the result text and records a success in isPay. onDestroy reads
 * isPay and, after a successful payment, has the order manager reload the order list and order
 * info.
 */
package com.raltalia.android.shortrent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.views.SNavigationBar;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "com.raltalia.android.shortrent.wxapi.WXPayEntryActivity";

	private IWXAPI api;

	private SNavigationBar navigationBar;

	private TextView tvResult;
	
	/**
	 * Set only by a successful payment response; onDestroy reads it.
	 */
	private boolean isPay = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
		configNavigationBar();

		// Must be found before handleIntent, because onResp writes to it.
		tvResult = (TextView) findViewById(R.id.tv_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The SDK dispatches the intent's content to onReq or onResp with this activity as
		// handler.
		api.handleIntent(this.getIntent(), this);
	}

	private void configNavigationBar() {
		navigationBar = (SNavigationBar) findViewById(R.id.weixin_pay_result_snavigaiont_bar);
		navigationBar.setLeftLayout(R.drawable.navigation_butn_back_selector, null);
		setNavigationTitle("微信支付结果");
		navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

			@Override
			public void onRightTextClick() {
				// The right text ("完成") and the back image both close the screen.
				WXPayEntryActivity.this.finish();
			}

			@Override
			public void onRightImageClick() {
			}

			@Override
			public void onLeftTextClick() {
			}

			@Override
			public void onLeftImageClick() {
				WXPayEntryActivity.this.finish();
			}

			@Override
			public void onDropDownClilck() {
			}

		});
		// Text-only right button: no image, with the text "完成".
		navigationBar.setRightLayout(0, "完成");
	}
	private void setNavigationTitle(String title){
		if (!TextUtils.isEmpty(title))
			navigationBar.setTitle(title);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent rather than the one the activity was
		// first started with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		System.out.println("weixin:payResult=" + "onPayFinish, errCode = " + resp.errCode);
		// 5: 微信支付的响应类型
		if (resp.getType() == 5) {

			// A zero or positive error code is shown as success, and any negative one as failure.
			if (resp.errCode >= 0) {
				tvResult.setText("支付成功");
				this.isPay = true;
			} else {
				tvResult.setText("支付失败");
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Orders are refreshed only when this screen is destroyed, and only after a successful
		// payment.
		if (isPay == true) {
			MayiApplication.getInstance().getOrderManager().updateOrderList();
			MayiApplication.getInstance().getOrderManager().reRequestOrderInfo();
		}
		super.onDestroy();
	}
}
