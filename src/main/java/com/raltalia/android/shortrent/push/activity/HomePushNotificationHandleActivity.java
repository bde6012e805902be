/*
 * Opens the home page with CLEAR_TOP and no transition animation, so an existing home page in the
 * task is brought back with the activities above it cleared, then finishes itself.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;

public class HomePushNotificationHandleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent homePageIntent = new Intent(this, HomePageActivity.class);
		homePageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homePageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(homePageIntent);
		finish();
	}
}
