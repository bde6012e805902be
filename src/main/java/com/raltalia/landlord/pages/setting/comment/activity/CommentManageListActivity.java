/*
 * Shows the review-management list fragment under a custom title bar whose right-hand "说明" text
 * opens an explanatory page in the in-app web view. onCreate builds and installs the bar, then
 * shows the fragment. onResume logs the page start to the analytics agent and asks the fragment to
 * reload, and onPause closes that analytics span.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CommentManageListActivity extends BaseActivity implements  View.OnClickListener{

	private CommentManageListFragment commentManageListFragment;
	
	private TextView tv_navigation_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(null);
		// The title layout is inflated by hand, not set by id, so that the right-hand text view
		// can be found and set up before the bar is installed.
		ViewGroup containerView = (ViewGroup) View.inflate(this,
				R.layout.com_title, null);
        tv_navigation_right = (TextView)containerView.findViewById(R.id.tv_navigation_right);
		tv_navigation_right.setText("说明");
		tv_navigation_right.setVisibility(View.VISIBLE);
		tv_navigation_right.setOnClickListener(this);

		setNavigationBarView(containerView);
		setNavigationTitle("评价管理");
		// The fragment is created only while the field is empty, so this activity object shows a
		// single instance.
		if (commentManageListFragment == null) {
			commentManageListFragment = new CommentManageListFragment();
		}
		showFragment(commentManageListFragment);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CommentManageListActivity");
		MobclickAgent.onResume(this);
		// Reload runs on every resume, including the first one right after onCreate, so the list
		// is refreshed each time the screen comes back to the foreground.
		if (commentManageListFragment != null) {
			commentManageListFragment.reload();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommentManageListActivity");
		MobclickAgent.onPause(this);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the title-bar text is registered with this listener, and the click is logged as an
		// event before the page opens.
		if(v == tv_navigation_right){
			Statistics.onEvent(this,"ZS_Comments_ReferRules");
			String introduceUrl = "https://m.landlord-app.example/landlord/commentIntro";
			IntentUtilsLandlord.showWebViewActivity(this, "", introduceUrl, true);
		}
	}
}
