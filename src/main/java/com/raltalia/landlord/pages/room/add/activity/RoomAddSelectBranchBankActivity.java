/*
 * Shows the branches of one bank in one city, taking both ids from the intent, and offers a jump
 * to RoomAddOtherBranchActivity. It listens on its own "close.branch" action rather than the
 * flow-wide close action, so the cancel on the area, city and province screens does not finish it.
 * onCreate reads the ids before showFragment, because the model captures them on first creation.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectBranchBankModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectBranchBankFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行-城市-支行列表activity
 */
public class RoomAddSelectBranchBankActivity extends BaseActivity {

	/**
	 * Defaults to 0 when the "bankId" extra is missing. RoomAddSelectArea uses -1 as its default
	 * for a missing city id.
	 */
	private int bankId;// 上级菜单银行id
	private long cityId;// 上级菜单城市id
	private CloseSelfReceiver closeReceiver;
	private RoomAddNavigationView navigationView;
	private RoomAddSelectBranchBankFragment selectBranchBankFragment;
	private RoomAddSelectBranchBankModel selectBranchBankModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationView();
		// Must precede getListFragment, so that the model is built with the real ids rather than
		// the zero defaults.
		initParam();
		closeReceiver = new CloseSelfReceiver();
		IntentFilter filter = new IntentFilter();
		// A separate action from "com.raltalia.landlord.roomadd.close". Only a broadcast of this
		// exact action finishes this screen.
		filter.addAction("com.raltalia.landlord.roomadd.close.branch");
		registerReceiver(closeReceiver, filter);
		showFragment(getListFragment());

	}

	private void initParam() {
		if (getIntent() != null) {
			bankId = getIntent().getIntExtra("bankId",0);
			cityId = getIntent().getLongExtra("cityId", 0);
		}
	}

	/** 初始化状态栏 */
	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle(getString(R.string.room_add_select_branch_bank_name_title));
		navigationView.setBtnBackShow(true);
		navigationView.setFinishCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setLeftText(null);
		navigationView.setBtnSetting(0);
		navigationView.setRightText(getString(R.string.room_add_select_other_branch_title));
		navigationView.setRightTexthCallback(new Runnable() {
			@Override
			public void run() {
				// Opens the other-branch screen on top without finishing this one, so going back
				// returns here.
				Intent i = new Intent(RoomAddSelectBranchBankActivity.this, RoomAddOtherBranchActivity.class);
				RoomAddSelectBranchBankActivity.this.startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectBranchBankActivity");
		MobclickAgent.onPageStart("RoomAddSelectBranchBankActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectBranchBankActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerReceiver in onCreate.
		unregisterReceiver(closeReceiver);
	}

	public RoomAddSelectBranchBankFragment getListFragment() {
		if (selectBranchBankFragment == null) {
			selectBranchBankFragment = new RoomAddSelectBranchBankFragment();
			selectBranchBankFragment.initWithModel(getRoomListModel());
		}
		return selectBranchBankFragment;
	}

	public RoomAddSelectBranchBankModel getRoomListModel() {
		if (selectBranchBankModel == null) {
			// Both ids are copied in once. Later calls return this instance even if the fields
			// have changed.
			selectBranchBankModel = new RoomAddSelectBranchBankModel(bankId,cityId);

		}
		return selectBranchBankModel;
	}

	class CloseSelfReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收到广播，关闭自己
			finish();
		}
	}
}
