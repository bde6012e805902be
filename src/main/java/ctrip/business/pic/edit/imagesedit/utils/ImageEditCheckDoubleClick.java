package ctrip.business.pic.edit.imagesedit.utils;

import android.os.SystemClock;

/**
 * Guards the editors' buttons against a double tap: a click within 500 ms of the last one that
 * was let through counts as a fast double click.
 */
public class ImageEditCheckDoubleClick {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        if (lastClickTime != 0 && interval >= 0 && interval < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
