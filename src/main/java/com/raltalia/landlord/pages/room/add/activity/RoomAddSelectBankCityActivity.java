/*
 * Shows the cities of one province for the bank-selection path. onCreate builds the navigation
 * bar, reads the province passed as the "lProvince" extra, then shows the fragment, which receives
 * both the model and that province. The province must be read before getListFragment, because the
 * fragment is built only once with whatever lProvince holds at that moment. No close receiver is
 * registered, so the flow-wide close broadcast leaves this screen open.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.os.Bundle;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.data.RoomAddSelectCityModel;
import com.raltalia.landlord.pages.room.add.fragment.RoomAddSelectBankCityFragment;
import com.raltalia.landlord.pages.room.add.view.RoomAddNavigationView;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行-城市列表activity
 */
public class RoomAddSelectBankCityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when the intent lacks the "lProvince" extra. The cast throws at runtime if the extra is
	 * a different Serializable type.
	 */
	private LProvince lProvince;
	private RoomAddNavigationView navigationView;
	private RoomAddSelectBankCityFragment selectBankCityFragment;
	private RoomAddSelectCityModel selectCityModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationView();
		// Runs after the navigation bar is set up but before getListFragment, which passes
		// lProvince to the fragment.
		initParams();
		showFragment(getListFragment());
	}

	private void initParams() {
		if (getIntent() != null) {
			lProvince = (LProvince) getIntent().getSerializableExtra("lProvince");
		}
	}

	/** 初始化状态栏 */
	private void initNavigationView() {
		navigationView = new RoomAddNavigationView(this);
		setNavigationBarView(navigationView);
		navigationView.updateTitle(getString(R.string.room_add_select_city_title));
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
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectBankCityActivity");
		MobclickAgent.onPageStart("RoomAddSelectBankCityActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectBankCityActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public RoomAddSelectBankCityFragment getListFragment() {
		if (selectBankCityFragment == null) {
			selectBankCityFragment = new RoomAddSelectBankCityFragment();
			// The province reaches the fragment here, alongside the model, rather than through the
			// model.
			selectBankCityFragment.initWithModel(getRoomListModel(), lProvince);
		}
		return selectBankCityFragment;
	}

	public RoomAddSelectCityModel getRoomListModel() {
		if (selectCityModel == null) {
			// Built once with no arguments; the province is not stored in it.
			selectCityModel = new RoomAddSelectCityModel();

		}
		return selectCityModel;
	}
}
