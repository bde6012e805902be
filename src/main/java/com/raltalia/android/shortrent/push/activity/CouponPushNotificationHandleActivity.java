/*
 * Makes sure a home page exists when the app has no current activity, opening it on tab index 3.
 * Then, for a signed-in user, it has the coupon manager add a coupon and shows the coupon screen.
 * Without an account it only finishes, which leaves the home page in front if one was just
 * started.
 */
package com.raltalia.android.shortrent.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;

public class CouponPushNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(MayiApplication.getCurrentActivity()==null){
            Intent homeActivityIntent = new Intent(this, HomePageActivity.class);
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeActivityIntent.putExtra("extra_target_tab", 3);
            startActivity(homeActivityIntent);
        }

        if(MayiApplication.getInstance().getAccount()==null)
        {
            finish();
        }
        else{
            MayiApplication.getInstance().getCouponManager().addCoupon();
            IntentUtils.showCouponActivity(this);
            finish();
        }
    }
}
