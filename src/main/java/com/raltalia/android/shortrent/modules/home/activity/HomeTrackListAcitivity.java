package com.raltalia.android.shortrent.modules.home.activity;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;

/**
 * Shows my footprints (the rooms I looked at, kept by the server); the list brings its own
 * navigation bar with the clear button.
 */
public class HomeTrackListAcitivity extends BaseActivity {

	private TrackListFrgment trackListFrgment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(getTrackListFrgment());
	}

	/**
	 * Created lazily and then reused, so repeated calls return the same fragment.
	 */
	public TrackListFrgment getTrackListFrgment() {
		if (trackListFrgment == null) {
			trackListFrgment = new TrackListFrgment();
		}
		return trackListFrgment;
	}
}
