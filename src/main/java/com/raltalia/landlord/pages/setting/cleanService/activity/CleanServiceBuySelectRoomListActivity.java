package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 购买保洁服务 选择房源: picks the room whose cleaning plan is bought in the pay center. The pay
 * result page closes it through the close broadcast once the plan is bought.
 */
public class CleanServiceBuySelectRoomListActivity extends BaseActivity {

	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("请选择房源");
		showFragment(new CleanServiceBuySelectRoomListFragment());
		registerReceiver(closeReceiver, new IntentFilter("com.raltalia.landlord.close.cleanservice.selectroom"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}
}
