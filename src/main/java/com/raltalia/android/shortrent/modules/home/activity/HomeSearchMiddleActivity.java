package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;

/**
 * The search form opened from the search bar of the home page: city, dates, keyword, room type
 * and price, then the room search. The form's own screens (calendar, city, keyword) answer
 * through this activity, which hands their results to the form.
 */
public class HomeSearchMiddleActivity extends BaseActivity {

	private HomeSearchFragment homeSearchFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeSearchFragment = new HomeSearchFragment();
		showFragment(homeSearchFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (homeSearchFragment != null) {
			homeSearchFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
