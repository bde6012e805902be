/*
 * Thin wrappers over android.util.Log under one tag.
 */
package com.raltalia.android.shortrent.utils;

import android.util.Log;

/**
 * The tenant code's debug log (tag "MLog").
 */
public class MLog {

    private static final String TAG = "MLog";

    public static void s(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        // Logged at warning level, with the throwable's own text as the message.
        Log.w(TAG, String.valueOf(e), e);
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
