package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK's log helper (outside code, not served): writes to the Android
 * log.
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
