package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work of the ctrip components to the main thread.
 */
public class UiHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
