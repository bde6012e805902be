/*
 * Shows the areas of the city picked on the previous room-adding screen, and closes itself on the
 * flow-wide close broadcast. onCreate registers the receiver, builds the navigation bar, reads the
 * city id from the intent and then shows the fragment. That order matters because the model
 * captures cityId when it is first built. The fragment and model are each created once and reused,
 * and onDestroy unregisters the receiver that onCreate registered.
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
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectAreaModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectAreaFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择区activity
 */
public class RoomAddSelectArea extends BaseActivity {

	/**
	 * Finishes this screen when the flow-wide "com.raltalia.landlord.roomadd.close" broadcast arrives,
	 * so one cancel closes every screen registered for that action.
	 */
	private CloseSelfReceiver closeReceiver;
	private long cityId = -1;// 上级菜单城市id
	private RoomAddNavigationView navigationView;
	private RoomAddSelectAreaFragment selectAreaFragment;
	private RoomAddSelectAreaModel selectAreaModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.close");
		registerReceiver(closeReceiver, filter);
		initNavigationView();
		// Must run before getListFragment below. Otherwise the model would be built with the
		// default -1 and never rebuilt, because getRoomListModel creates it only once.
		initParams();
		showFragment(getListFragment());
	}

	private void initParams() {
		if (getIntent() != null) {
			cityId = getIntent().getLongExtra("cityId", -1);
		}

	}

	/** 初始化状态栏 */
	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle(getString(R.string.room_add_select_area_title));
		navigationView.setBtnBackShow(true);
		navigationView.setFinishCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setLeftText(null);
		navigationView.setBtnSetting(0);
		// Cancel broadcasts the close action instead of finishing directly. This screen and every
		// other one registered for that action, such as RoomAddSelectCity and
		// RoomAddSelectProvince, then finish together.
		navigationView.setRightText("取消");
		navigationView.setRightTexthCallback(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent("com.raltalia.landlord.roomadd.close");
				sendBroadcast(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectArea");
		MobclickAgent.onPageStart("RoomAddSelectArea");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectArea");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate; without it the receiver would outlive the
		// destroyed activity.
		unregisterReceiver(closeReceiver);
	}

	public RoomAddSelectAreaFragment getListFragment() {
		if (selectAreaFragment == null) {
			selectAreaFragment = new RoomAddSelectAreaFragment();
			selectAreaFragment.initWithModel(getRoomListModel());
		}
		return selectAreaFragment;
	}

	public RoomAddSelectAreaModel getRoomListModel() {
		if (selectAreaModel == null) {
			// cityId is read only here, so later changes to the field never reach a model that is
			// already built.
			selectAreaModel = new RoomAddSelectAreaModel(cityId);
		}
		return selectAreaModel;
	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收到广播，关闭自己
			Log.d("vvvv", "接收com.mayi.landlord.roomadd.close广播   RoomAddSelectArea  ");
			finish();
		}
	}
}
