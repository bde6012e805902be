/*
 * Hosts one landlord story list fragment, which is created lazily and shown as soon as the
 * activity is created.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;

/**
 * Shows the landlord stories; the list draws its own shrinking title.
 */
public class HomeLandroldStoryListAcitivity extends BaseActivity {

	private LandroldStroyListFrgment landroldStroyListFrgment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(getLandroldStroyListFrgment());
	}

	public LandroldStroyListFrgment getLandroldStroyListFrgment() {
		// Lazy creation means every call during the activity's life returns the same fragment
		// instance.
		if (landroldStroyListFrgment == null) {
			landroldStroyListFrgment = new LandroldStroyListFrgment();
		}
		return landroldStroyListFrgment;
	}
}
