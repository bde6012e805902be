package com.raltalia.common.utils;

import android.content.Intent;

import com.raltalia.common.BaseApplication;

/**
 * Whether the app runs in the foreground: the base activities report each start and stop, and the
 * app is in the foreground while one of its activities is started. Going to the foreground or the
 * background is broadcast in the app (APP_ENTER_FOREGROUND_BROADCAST /
 * APP_ENTER_BACKGROUND_BROADCAST) for the managers that locate the user or count orders.
 */
public class BackgroundUtils {

    public static final String ACTION_ENTER_FOREGROUND = "APP_ENTER_FOREGROUND_BROADCAST";
    public static final String ACTION_ENTER_BACKGROUND = "APP_ENTER_BACKGROUND_BROADCAST";

    private static BackgroundUtils instance;

    private int startedActivities;

    public static synchronized BackgroundUtils getInstance() {
        if (instance == null) {
            instance = new BackgroundUtils();
        }
        return instance;
    }

    /** An activity started (started true) or stopped; name says which, "" when not known. */
    public void dealAppRunState(String name, boolean started) {
        String action = null;
        synchronized (this) {
            if (started) {
                if (startedActivities++ == 0) {
                    action = ACTION_ENTER_FOREGROUND;
                }
            } else if (startedActivities > 0 && --startedActivities == 0) {
                action = ACTION_ENTER_BACKGROUND;
            }
        }
        if (action != null && BaseApplication.getContext() != null) {
            Intent intent = new Intent(action);
            intent.setPackage(BaseApplication.getContext().getPackageName());
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    /** An activity stopped. */
    public void dealAppRunState() {
        dealAppRunState("", false);
    }

    public synchronized boolean isAppOnForeground() {
        return startedActivities > 0;
    }
}
