/*
 * Maps the call state in a broadcast's "state" extra to an application-wide flag. Idle or a
 * missing extra calls setAxbCall(true), and any other state, such as ringing or off-hook, calls
 * setAxbCall(false).
 */
package com.raltalia.landlord.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;

public class PhoneReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String phone_state = intent.getStringExtra("state");
		Log.i("mfq", "phone_state=" + phone_state);
		if (phone_state == null) {
			MayiApplication.getInstance().setAxbCall(true);
		}else if (TelephonyManager.EXTRA_STATE_IDLE.equals(phone_state)) {
			// 判断如果电话打完
			Log.i("mfq", "电话已挂断");
			MayiApplication.getInstance().setAxbCall(true);
		} else {
			Log.i("mfq", "电话未挂断");
			MayiApplication.getInstance().setAxbCall(false);
		}
	}
}
