/*
 * Hosts the fragment that lists receiving accounts, under a custom navigation bar. The plus button
 * sends a broadcast asking for a new account, and HidePlusReceiver shows or hides that plus button
 * when a matching broadcast arrives. The fragment and the model are created lazily and share one
 * model instance. When exactly one account exists it is marked as default. If the screen was
 * opened with isReceiveSetting, back sets RESULT_OK before closing.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddReceiveModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddReceiveAccountFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

public class RoomAddReceiveAccountActivity extends BaseActivity {

	/**
	 * Created on first use in getListFragment and bound to the same model that getRoomListModel
	 * returns.
	 */
	private RoomAddReceiveAccountFragment receiveAccountFragment;
	private RoomAddNavigationView navigationView;
	private RoomAddReceiveModel receiveAccountModel;
	private HidePlusReceiver hideReceiver;
	private boolean isReceiveSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the extra is absent.
		isReceiveSetting=getIntent().getBooleanExtra("isReceiveSetting", false);
		initNavigationView();
		hideReceiver = new HidePlusReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.hide.plus");
		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// activity's whole life, not only while it is resumed.
		registerReceiver(hideReceiver, filter);
		showFragment(getListFragment());
		// A single account becomes the default; two or more are left as they are, and a null list
		// is skipped.
		if(getRoomListModel().getAccounts() != null){
			if(getRoomListModel().getAccounts().size()==1){
				getRoomListModel().getAccounts().get(0).setDefault(true);
			}
		}
	}

	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.showBtnNew(true);
		navigationView
				.updateTitle(getString(R.string.room_add_account_receive_title));
		navigationView.setBtnBackShow(true);
		navigationView.setFinishCallback(new Runnable() {
			public void run() {
				if(isReceiveSetting){
					// A caller that started this screen for a result gets RESULT_OK with an empty
					// intent; otherwise no result is set.
					setResult(RESULT_OK, new Intent());
				}
				finish();
			}
		});
		navigationView.setBtnSetting(R.drawable.icon_select_plus_sign);
		navigationView.setSettingCallback(new Runnable() {
			
			@Override
			public void run() {
				// Sends no extras; only the action string tells receivers what to do.
				Intent intent=new Intent("com.raltalia.landlord.roomadd.create.new.account");
				sendBroadcast(intent);
			}
		});
		navigationView.setLeftText("");
		navigationView.setRightText(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddReceiveAccountActivity");
		MobclickAgent.onPageStart("RoomAddReceiveAccountActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddReceiveAccountActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(hideReceiver);
	}

	public RoomAddReceiveAccountFragment getListFragment() {
		if (receiveAccountFragment == null) {
			receiveAccountFragment = new RoomAddReceiveAccountFragment();
			receiveAccountFragment.initWithModel(getRoomListModel());
		}
		return receiveAccountFragment;
	}
	
	/**
	 * Created lazily, and both onCreate and getListFragment obtain it here, so they share one
	 * instance.
	 */
	public RoomAddReceiveModel getRoomListModel() {
		if (receiveAccountModel == null) {
			receiveAccountModel = new RoomAddReceiveModel();
		}
		return receiveAccountModel;
	}


	class HidePlusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing "isShow" extra reads as false and takes the hide branch, which passes
				// 0 instead of the plus drawable.
				boolean isShow = intent.getBooleanExtra("isShow", false);
				if (isShow) {
					if (navigationView != null) {
						navigationView.setBtnSetting(R.drawable.icon_select_plus_sign);
					}
				} else {
					if (navigationView != null) {
						navigationView.setBtnSetting(0);
					}
				}
			}
		}
	}

}
