/*
 * Starts MessageService whenever a broadcast arrives and the service is not already listed among
 * the running services, so repeated broadcasts never start a second copy through this path.
 */
package com.raltalia.android.shortrent.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.service.MessageService;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 消息服务未运行时启动
		if (!isServiceRunning()) {
			Intent i = new Intent(context, MessageService.class);
			context.startService(i);
		}
	}
	
	
	
	/**
	 * Scans every running service reported by ActivityManager, with no cap on the count, and
	 * returns true if any has MessageService's class name; the loop does not stop at the first
	 * match.
	 */
	private boolean isServiceRunning() {
		ActivityManager am = (ActivityManager) MayiApplication.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = am
				.getRunningServices(Integer.MAX_VALUE);
		boolean isAppRunning = false;
		for (ActivityManager.RunningServiceInfo info : infos) {
			if (MessageService.class.getName()
					.equals(info.service.getClassName())) {
				isAppRunning = true;
			}
		}
		return isAppRunning;
	}
}
