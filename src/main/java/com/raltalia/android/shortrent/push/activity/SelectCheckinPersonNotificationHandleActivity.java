/*
 * Handles a tap on a push notification without a screen of its own. It first reports the push when
 * an id came with it. It then opens the check-in person choice only for a signed-in user, and
 * finishes in every case.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.person.checkin.SelectCheckInPersonActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

/**
 * Opens the check-in person choice of an order from a push (extras order_id, identifyCount), for
 * a logged-in user.
 */
public class SelectCheckinPersonNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pushid = getIntent().getIntExtra("pushid", -1);
        int pushType = getIntent().getIntExtra("pushType", 0);
        // A missing pushid reads as -1, and that case skips the report.
        if (pushid != -1) {
            ReportUtils.getInstance().reportPush(pushid, pushType, 0L, 2);
        }
        if (MayiApplication.getInstance().getAccount() != null) {
            Intent intent = new Intent(this, SelectCheckInPersonActivity.class);
            // order_id is read as a long and passed on as text under "orderId"; a missing id
            // becomes "-1".
            intent.putExtra("orderId", String.valueOf(getIntent().getLongExtra("order_id", -1L)));
            startActivity(intent);
        }
        // Reached on both paths, so a user who is not signed in sees nothing open.
        finish();
    }
}
