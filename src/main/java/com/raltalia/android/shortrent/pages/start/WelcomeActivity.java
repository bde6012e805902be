/*
 * Acts as a launch relay: half a second after creation it opens SplashActivity or, when a saved
 * huawei flag is set, clears the flag and closes. The delay runs through a static Handler holding
 * the activity by weak reference, so a pending message does not keep the activity alive and is
 * dropped if the activity has been collected.
 */
package com.raltalia.android.shortrent.pages.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {
    private MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    private static class MyHandler extends Handler {
        private final WeakReference<WelcomeActivity> mActivity;

        MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // The flag is one-shot: it is reset before finishing, so the next launch
                        // goes on to SplashActivity.
                        if (SharedPreferencesUtil.getBoolean(activity.getApplicationContext(), "huawei")) {
                            SharedPreferencesUtil.saveBoolean(activity.getApplicationContext(), "huawei", false);
                            activity.finish();
                            return;
                        }
                        activity.startActivity(new Intent(activity, SplashActivity.class));
                        break;
                }
            }
        }
    }
}
