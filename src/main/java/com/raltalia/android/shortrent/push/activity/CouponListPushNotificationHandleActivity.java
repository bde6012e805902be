/*
 * Reports the push click when a push id is present, then sends the user to the login screen if no
 * account is signed in, or to the tabbed coupon manager if one is. The activity finishes in both
 * branches, so it never stays on the back stack.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.pages.coupon.activity.TabCouponManagerActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class CouponListPushNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 is the "no push id" default; only that value skips the report, while the push type
        // defaults to 0.
        int pushid = getIntent().getIntExtra("pushid",-1);
        int pushType = getIntent().getIntExtra("pushType",0);
        if(pushid!=-1){
            ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
        }
        if(MayiApplication.getInstance().getAccount()==null)
        {
            Intent clickIntent = new Intent(MayiApplication.getContext(), LoginActivity.class);
            startActivity(clickIntent);
            finish();
        }
        else {
            Intent clickIntent = new Intent(MayiApplication.getContext(), TabCouponManagerActivity.class);
            startActivity(clickIntent);
            finish();
        }
    }
}
