/*
 * Shows the province list for room adding and passes an inland flag from the intent into the
 * province model. The flag is read at the top of onCreate, before getListFragment builds the
 * model, because setIsInland is applied only when the model is first created. The screen listens
 * for the flow-wide close action, so the cancel sent by screens such as RoomAddSelectCity and
 * RoomAddSelectArea finishes it too. It unregisters that receiver in onDestroy.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectProvinceModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectProvinceFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择省份activity
 */
public class RoomAddSelectProvince extends BaseActivity {

	private CloseSelfReceiver closeReceiver;
	/**
	 * Stays false when the intent is absent or lacks the "isInland" extra.
	 */
	private boolean isInland = false;// 是否是国内房
	private RoomAddNavigationView navigationView;
	private RoomAddSelectProvinceFragment selectProvinceFragment;
	private RoomAddSelectProvinceModel selectProvinceModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			isInland = getIntent().getBooleanExtra("isInland", false);
		}
		initNavigationView();
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.close");
		registerReceiver(closeReceiver, filter);
		showFragment(getListFragment());
	}

	/** 初始化状态栏 */
	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle(getString(R.string.room_add_select_province_title));
		// The back button is hidden. The "返回" text on the left finishes the screen instead,
		// through its own callback.
		navigationView.setBtnBackShow(false);
		navigationView.setFinishCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setLeftText("返回");
		navigationView.setLeftTextCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setBtnSetting(0);
		// No cancel text here. The screen closes by its left text or by the close broadcast from
		// other room-adding screens.
		navigationView.setRightText(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectProvince");
		MobclickAgent.onPageStart("RoomAddSelectProvince");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectProvince");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	public RoomAddSelectProvinceFragment getListFragment() {
		if (selectProvinceFragment == null) {
			selectProvinceFragment = new RoomAddSelectProvinceFragment();
			selectProvinceFragment.initWithModel(getRoomListModel());
		}
		return selectProvinceFragment;
	}

	/**
	 * Built once, and the flag set below is fixed for the model's life. Changing isInland
	 * afterwards does not reach it.
	 */
	public RoomAddSelectProvinceModel getRoomListModel() {
		if (selectProvinceModel == null) {
			selectProvinceModel = new RoomAddSelectProvinceModel();
			selectProvinceModel.setIsInland(isInland);

		}
		return selectProvinceModel;
	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收到广播，关闭自己
			Log.d("vvvv", "接收com.mayi.landlord.roomadd.close广播   RoomAddSelectProvince  ");
			// Finishes on any broadcast matching the registered action; the intent's content is
			// not inspected.
			finish();
		}
	}
}
