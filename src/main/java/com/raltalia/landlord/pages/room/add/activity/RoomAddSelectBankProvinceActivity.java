/*
 * Shows the province list for the bank-selection path. onCreate builds a navigation bar whose back
 * button finishes the screen, then shows a fragment bound to a province model built on first use.
 * Unlike RoomAddSelectProvince, it sets no inland flag on the model and registers no close
 * receiver. The flow-wide close broadcast therefore leaves it open.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectProvinceModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectBankProvinceFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行省列表
 */
public class RoomAddSelectBankProvinceActivity extends BaseActivity {

	private RoomAddNavigationView navigationView;
	private RoomAddSelectBankProvinceFragment selectBankProvinceFragment;
	private RoomAddSelectProvinceModel selectProvinceModel;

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
		navigationView.updateTitle(getString(R.string.room_add_select_province_title));
		navigationView.setBtnBackShow(true);
		navigationView.setFinishCallback(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
		navigationView.setLeftText(null);
		navigationView.setBtnSetting(0);
		navigationView.setRightText(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page here; onPause ends it under the same name, so the two must stay in step.
		MobclickAgent.onEvent(this, "RoomAddSelectBankProvinceActivity");
		MobclickAgent.onPageStart("RoomAddSelectBankProvinceActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectBankProvinceActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * The first call builds the fragment and binds it to the model; later calls return that same
	 * instance.
	 */
	public RoomAddSelectBankProvinceFragment getListFragment() {
		if (selectBankProvinceFragment == null) {
			selectBankProvinceFragment = new RoomAddSelectBankProvinceFragment();
			selectBankProvinceFragment.initWithModel(getRoomListModel());
		}
		return selectBankProvinceFragment;
	}

	public RoomAddSelectProvinceModel getRoomListModel() {
		if (selectProvinceModel == null) {
			// Same model type as RoomAddSelectProvince uses, but built without setIsInland.
			selectProvinceModel = new RoomAddSelectProvinceModel();

		}
		return selectProvinceModel;
	}
}
