/*
 * Launches the upgrade screen from the background: onStart reads the UpgradeInfo extra and, on a
 * new thread, starts UpdateEditionActivity with it under the same key. FLAG_ACTIVITY_NEW_TASK is
 * needed because a Service has no task of its own. onBind returns null, so the service can only be
 * started.
 */
package com.syvero.hotel.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvero.project.modle.UpgradeInfoContent;

import unnamed.LogUtil;

public class UpdateService extends Service{

	private static String logTag = "upgradeContent";

	public static String EXTRA_UPGRADE_CONTENT = "upgradeContent";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.e(logTag, "onStart");
		// The intent can be null when the system restarts the service, and then nothing is
		// launched.
		if(intent==null){
			return;
		}
		final UpgradeInfoContent.UpgradeInfo upgradeInfo = (UpgradeInfoContent.UpgradeInfo) intent.getSerializableExtra("upgradeContent");
		Thread thread = new Thread(){
			@Override
			public void run() {
				Intent intent = new Intent(UpdateService.this, UpdateEditionActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_UPGRADE_CONTENT,upgradeInfo);
				UpdateService.this.startActivity(intent);
			}
		};
		thread.start();
	}

}
