package com.raltalia.common.utils;

/**
 * Whether the app runs in the foreground: the base activities report each start and stop, and the
 * app is in the foreground while one of its activities is started.
 */
public class BackgroundUtils {

    private static BackgroundUtils instance;

    private int startedActivities;
    private String lastStarted = "";

    public static synchronized BackgroundUtils getInstance() {
        if (instance == null) {
            instance = new BackgroundUtils();
        }
        return instance;
    }

    /** An activity started (started true) or stopped; name says which, "" when not known. */
    public synchronized void dealAppRunState(String name, boolean started) {
        if (started) {
            startedActivities++;
            lastStarted = name == null ? "" : name;
        } else if (startedActivities > 0) {
            startedActivities--;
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
