/*
 * Receives push broadcasts and acts on the integer "action" extra. Action 10001 carries a byte
 * payload, which is turned into a string and handed to the application's push manager. Action
 * 10002 carries a client id; when it is non-empty it is used to fetch coupons, stored in
 * MayiApplication.token, and followed by an unread-count refresh. Any other action is ignored.
 */
package com.raltalia.android.shortrent.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.Logger;

/**
 * 接收个推推送的消息与clientid
 */
public class GeTuiMessageReceiver extends BroadcastReceiver {

	private Logger logger = new Logger(GeTuiMessageReceiver.class, 3);

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		// A Bundle with no "action" key reads as 0 here, which falls through to the default
		// branch.
		switch (bundle.getInt("action")) {

		// 透传消息
		case 10001:

			byte[] payload = bundle.getByteArray("payload");

			if(payload != null) {
				// Decodes with the platform default charset.
				String data = new String(payload);
				System.out.println("data=推送" + data);
				Log.i("0120", "GeTuiMessageReceiver  handle Date:\r\n" + data+"\r\n");
				MayiApplication.getInstance().getPushManager().handlePushContent(data);
			}

			break;
			
		// 获取到clientid
		case 10002:

			String cid = bundle.getString("clientid");
			logger.d("GexinSdkDemo Got cid:" + cid);
			System.out.println("data:::token="+ cid);
			if(cid != null && !"".equals(cid))
			{
				MayiApplication.getInstance().getCouponManager().getCouponByToken(cid);

				MayiApplication.token = cid;
				MayiApplication.getInstance().getCouponManager().executegetUnreadNum();

			}
			
			break;
			
		default:
			break;
		}
	}
}
