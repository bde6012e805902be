/*
 * Shows the bank list for room adding, with a navigation bar whose back button finishes the screen
 * and a fragment bound to a model built on first use. Unlike the area, city and province screens,
 * it registers no close receiver. The flow-wide close broadcast therefore does not finish it.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectBankModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectBankFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行列表activity
 */
public class RoomAddSelectBankActivity extends BaseActivity {

	private RoomAddNavigationView navigationView;
	private RoomAddSelectBankFragment selectBankFragment;
	private RoomAddSelectBankModel selectBankModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationView();
		showFragment(getListFragment());
	}

	/** 初始化状态栏 */
	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle(getString(R.string.room_add_select_bank_name_title));
		navigationView.setBtnBackShow(true);
		navigationView.setRightText("");
		navigationView.setFinishCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setLeftText(null);
		navigationView.setBtnSetting(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs an event and starts a page timer on each visit; onPause ends that page under the
		// same name.
		MobclickAgent.onEvent(this, "RoomAddSelectBankActivity");
		MobclickAgent.onPageStart("RoomAddSelectBankActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectBankActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Builds the fragment on the first call and binds it to the model from getBankListModel. Later
	 * calls return the same instance, so onCreate and any other caller share one fragment.
	 */
	public RoomAddSelectBankFragment getListFragment() {
		if (selectBankFragment == null) {
			selectBankFragment = new RoomAddSelectBankFragment();
			selectBankFragment.initWithModel(getBankListModel());
		}
		return selectBankFragment;
	}

	public RoomAddSelectBankModel getBankListModel() {
		if (selectBankModel == null) {
			// Created with no arguments and kept for the activity's life.
			selectBankModel = new RoomAddSelectBankModel();
		}
		return selectBankModel;
	}

}
