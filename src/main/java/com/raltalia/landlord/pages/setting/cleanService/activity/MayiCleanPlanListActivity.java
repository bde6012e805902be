package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * The landlord's cleaning plans (MayiCleanPlanListFragment), opened once a plan was bought.
 */
public class MayiCleanPlanListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		showFragment(new MayiCleanPlanListFragment());
	}
}
