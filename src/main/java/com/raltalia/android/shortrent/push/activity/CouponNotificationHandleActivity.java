/*
 * Reports the push click if a push id came with the intent, asks the coupon manager to fetch
 * coupons by token notice with this activity as the argument, and finishes at once without showing
 * a screen of its own.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.pages.report.ReportUtils;

public class CouponNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int pushid = getIntent().getIntExtra("pushid",-1);
        int pushType = getIntent().getIntExtra("pushType",0);
        if(pushid!=-1){
            ReportUtils.getInstance().reportPush(pushid,pushType,0L,2);
        }

        MayiApplication.getInstance().getCouponManager().getCouponByTokenNotice(this);
        finish();
    }

}
