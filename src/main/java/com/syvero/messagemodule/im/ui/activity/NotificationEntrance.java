package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where a tapped merchant IM notification lands: it opens the notice list of the notification's
 * channel (by the extra key CustomNotificationReceiver put it under) and closes itself.
 */
public class NotificationEntrance extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String target = null;
        String notificationId = null;
        if (intent.hasExtra("MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT")) {
            target = "com.syvero.messagemodule.im.ui.activity.IMSyveroManagerActivity";
            notificationId = "-6";
        } else if (intent.hasExtra("MERCHANT_ACTIVITY_NOTIFICATION_CONTENT")) {
            target = "com.syvero.messagemodule.business.ui.activity.IMNotificationActivity";
            notificationId = "-2";
        } else if (intent.hasExtra("MERCHANT_SYSTEM_NOTIFICATION_CONTENT")
                || intent.hasExtra("MERCHANT_JUMP_URL_NOTIFICATION_CONTENT")) {
            target = "com.syvero.messagemodule.business.ui.activity.IMNotificationActivity";
            notificationId = "-1";
        }
        if (target != null) {
            Intent open = new Intent();
            open.setClassName(this, target);
            open.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
            startActivity(open);
        }
        finish();
    }
}
