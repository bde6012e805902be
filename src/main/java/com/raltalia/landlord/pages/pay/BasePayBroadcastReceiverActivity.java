package com.raltalia.landlord.pages.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import com.raltalia.android.shortrent.Manifest;
import android.os.Bundle;

/**
 * Base of the landlord's screens that show what a payment changes (the quick-book deposit and
 * settings): when any screen reports a changed pay status through sendPayStatusBroadcast, each
 * open screen hears it in payStatusRefresh.
 */
public class BasePayBroadcastReceiverActivity extends Activity {

	public static final String ACTION_PAY_STATUS = "com.raltalia.landlord.pay.status";

	private final BroadcastReceiver payStatusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			payStatusRefresh();
		}
	};

	public static void sendPayStatusBroadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION_PAY_STATUS));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only broadcasts from this app reach it: not exported from API 33, and below it only
		// senders holding the app's signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payStatusReceiver, new IntentFilter(ACTION_PAY_STATUS), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payStatusReceiver, new IntentFilter(ACTION_PAY_STATUS), Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payStatusReceiver);
		super.onDestroy();
	}

	/** A payment changed something this screen shows. */
	public void payStatusRefresh() {
	}
}
