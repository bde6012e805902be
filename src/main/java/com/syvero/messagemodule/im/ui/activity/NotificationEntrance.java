package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.messagemodule.business.ui.activity.IMNotificationActivity;

/**
 * Where a tapped merchant IM notification lands: it opens the notice list of the notification's
 * channel (by the extra key CustomNotificationReceiver put it under) and closes itself.
 */
public class NotificationEntrance extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT")) {
            IMSyveroManagerActivity.launch(this, "-6");
        } else if (intent.hasExtra("MERCHANT_ACTIVITY_NOTIFICATION_CONTENT")) {
            IMNotificationActivity.startMe(this, "-2");
        } else if (intent.hasExtra("MERCHANT_SYSTEM_NOTIFICATION_CONTENT")
                || intent.hasExtra("MERCHANT_JUMP_URL_NOTIFICATION_CONTENT")) {
            IMNotificationActivity.startMe(this, "-1");
        }
        finish();
    }
}
