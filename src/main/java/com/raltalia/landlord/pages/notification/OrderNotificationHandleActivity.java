/*
 * Works as a screen-less trampoline for order notifications. Depending on whether the application
 * holds a TabHostActivity reference, it either starts the home activity with state_flag 0 and
 * FLAG_ACTIVITY_CLEAR_TOP, or switches the existing one to tab index 1.
 */
package com.raltalia.landlord.pages.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.pages.home.TabHostActivity;

public class OrderNotificationHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //主页未打开时启动主页，否则切换主页标签
        Activity tabHostActivity = MayiApplication.geTabHostActivity();
        if (tabHostActivity == null) {
            Intent homeActivityIntent = new Intent(this, TabHostActivity.class);
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeActivityIntent.putExtra("state_flag", 0);

            startActivity(homeActivityIntent);
        } else {
            ((TabHostActivity)tabHostActivity).setCurrentIndex(1);
        }

        // Finishing in both branches means the trampoline never stays on the back stack.
        finish();
    }
}
