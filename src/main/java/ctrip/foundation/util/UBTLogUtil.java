package ctrip.foundation.util;

import android.util.Log;

import java.util.Map;

/**
 * The ctrip pieces' trace and metric log (UBT). Each record goes to logcat under the tag "UBT",
 * as "<kind> <key> [value] <data>"; no collector is wired in this app.
 */
public class UBTLogUtil {

    private static final String TAG = "UBT";

    public static void logTrace(String key, Map<String, ?> data) {
        Log.i(TAG, "trace " + key + " " + data);
    }

    public static void logDevTrace(String key, Map<String, ?> data) {
        Log.d(TAG, "devTrace " + key + " " + data);
    }

    public static void logMetric(String key, Number value, Map<String, ?> data) {
        Log.i(TAG, "metric " + key + " " + value + " " + data);
    }
}
