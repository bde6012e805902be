/*
 * Hosts the cleaning order list fragment under a title bar. The bar's right-hand "服务介绍" button
 * opens an introduction page in a web view. onCreate reports a push open when the intent carries a
 * "pushid", registers a receiver for the order-list refresh action, and creates the fragment with
 * a listener that shows the right-hand button only while the list has data. onResume reloads the
 * fragment every time the screen comes to the front, and onDestroy unregisters the receiver.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.umeng.analytics.MobclickAgent;

/***
 * 保洁管理界面
 * 
 */
public class CleanServiceOrderListActivity extends BaseActivity implements
		View.OnClickListener {

	private ProgressUtils pu;

	private CleanServiceOrderListFragment cleanServiceOrderListFragment;

	private RefreshReceiver refreshReceiver = new RefreshReceiver();

	private TextView tv_navigation_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(null);
		ViewGroup containerView = (ViewGroup) View.inflate(this,
				R.layout.com_title, null);
		tv_navigation_right = (TextView) containerView
				.findViewById(R.id.tv_navigation_right);
		tv_navigation_right.setText("服务介绍");
		// The button starts hidden and becomes visible only when the fragment reports data through
		// OrderListHasDataListenerImpl.
		tv_navigation_right.setVisibility(View.GONE);
		tv_navigation_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String introduceUrl = "https://m.example/clean";
				IntentUtilsLandlord.showWebViewActivity(
						CleanServiceOrderListActivity.this, "",
						introduceUrl, true);
			}
		});
		setNavigationBarView(containerView);
		if (getIntent() != null) {
			// -1 means the screen was not opened from a push, and then nothing is reported;
			// pushType defaults to 0.
			int pushid = getIntent().getIntExtra("pushid", -1);
			int pushType = getIntent().getIntExtra("pushType", 0);
			if (pushid != -1) {
				ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
			}
		}
		setNavigationTitle("保洁服务");

		// 用于更新保洁管理列表页的广播接收器注册启动
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.raltalia.landlord.refresh.cleanservice.orderlist");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(refreshReceiver, intentFilter);

		if (cleanServiceOrderListFragment == null) {
			cleanServiceOrderListFragment = new CleanServiceOrderListFragment();
			// The listener is attached before the fragment is shown, so its first data report can
			// already toggle the button.
			cleanServiceOrderListFragment
					.setHasDataListener(new OrderListHasDataListenerImpl());
		}
		showFragment(cleanServiceOrderListFragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CleanServiceOrderListActivity");
		MobclickAgent.onResume(this);
		if (cleanServiceOrderListFragment != null) {
			// This also runs on the first resume after onCreate, so the list is loaded again every
			// time the user comes back from another screen.
			cleanServiceOrderListFragment.reload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CleanServiceOrderListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/***
	 * 订单列表是否有数据监听接口，主要用于控制显示服务介绍右菜单
	 * 
	 *
	 */
	public interface OrderListHasDataListener {

		/**
		 * The fragment passes true when the list has entries and false when it does not.
		 */
		public void hasData(boolean hasData);
	}

	public class OrderListHasDataListenerImpl implements
			OrderListHasDataListener {

		@Override
		public void hasData(boolean hasData) {
			// Toggles between VISIBLE and GONE; with GONE the button takes no space in the bar.
			if (hasData) {
				tv_navigation_right.setVisibility(View.VISIBLE);
			} else {
				tv_navigation_right.setVisibility(View.GONE);
			}

		}

	}

	/***
	 * 保洁订单列表刷新广播接收器
	 */
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

}
