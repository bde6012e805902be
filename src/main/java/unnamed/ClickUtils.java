package unnamed;

import android.os.SystemClock;

/** Tells a second tap that comes within half a second of the last one, so it can be ignored. */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
