/*
 * On any broadcast it receives, asks the MayiApplication instance to initialize user data, without
 * reading the intent or its action.
 */
package com.raltalia.android.shortrent.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;

public class AutoStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MayiApplication.getInstance().initUserData();
	}

}
