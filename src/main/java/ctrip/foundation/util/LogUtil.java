// ctrip.foundation.util.LogUtil: the project's foundation helper, written from its callers: writes to logcat.
package ctrip.foundation.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ctrip";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
