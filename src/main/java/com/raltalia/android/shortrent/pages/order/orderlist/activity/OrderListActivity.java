/*
 * Runs the order list screen. On creation it tags crash reports with the signed-in user's id, sets
 * a title bar with no back button and shows one fragment. On each resume it reloads that fragment,
 * and it passes successful activity results on to it.
 */
package com.raltalia.android.shortrent.pages.order.orderlist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class OrderListActivity extends BaseActivity {

	private OrderListFragment orderListFragment = new OrderListFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MayiAccount account = MayiApplication.getInstance()
				.getAccountManager().getAccount();
		// Gives text such as {userId=null} when no account is signed in, so crash reports still
		// show that no user was present.
		String idMessage = "{userId="
				+ (account == null ? "null" : account.getUserId()) + "}";
		MayiApplication.getInstance().getCrashHandler()
				.setIdMessage(idMessage);

		setNavigationBarView(R.layout.common_com_title);
		
		setNavigationTitle("我的订单");
		
		// Back is hidden, so this screen has no back button in its title bar.
		setNavigationBackButtonVisible(false);
		
		showFragment(orderListFragment);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("1210", " orderlistactivity---onResume00");
		// No reload happens while the fragment's model is missing or still loading, so coming back
		// mid-load does not start a second request.
		if (orderListFragment != null && orderListFragment.getModel() != null
				&& !orderListFragment.getModel().isLoadingData()) {
			Log.i("1210", " orderlistactivity---onResume11");
			orderListFragment.reload();
		}
		// This page-start event is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("OrderListActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reach the fragment; cancelled results stop here.
		if (resultCode == RESULT_OK && orderListFragment != null) {
			orderListFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
