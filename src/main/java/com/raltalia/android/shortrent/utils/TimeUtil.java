package com.raltalia.android.shortrent.utils;

/**
 * The app's name for com.raltalia.common.utils.TimeUtil, with a second double-tap guard that keeps
 * its own clock, so the room-list reload and the taps on the order tabs don't block each other.
 */
public class TimeUtil extends com.raltalia.common.utils.TimeUtil {

    private static long lastClickTime1;

    /** True when called again within half a second of the last call of this method. */
    public static synchronized boolean isFastDoubleClick1() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime1;
        lastClickTime1 = now;
        return delta >= 0 && delta < 500;
    }
}
