/*
 * Wraps Android's Log so null messages print as the text "null"; throwables go under the fixed tag
 * HyTag with their stack trace.
 */
package com.syvero.hy.utils;

import android.util.Log;

/** Log output of the hybrid container. */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e("HyTag", String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        Log.e("HyTag", String.valueOf(e), e);
    }
}
