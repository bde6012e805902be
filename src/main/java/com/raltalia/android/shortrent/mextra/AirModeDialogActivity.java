package com.raltalia.android.shortrent.mextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.raltalia.common.views.CActionAlertDialog;

/**
 * Shown over the start when airplane mode is on: the app needs the network, so it offers the
 * airplane-mode settings. Either button closes it.
 */
public class AirModeDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setContent("飞行模式已开启，请关闭后使用");
		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setActionButton("设置", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
				finish();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
