/*
 * Forwards each message to android.util.Log at a fixed level, after String.valueOf, so a null
 * message is logged as "null". Several names share a level: d, debug and log write debug; i and
 * info write info; w and warn write warn; e, error and logError write error. The three-argument
 * forms also pass the throwable so its stack trace is logged.
 */
package com.syvero.base.util;

import android.util.Log;

/**
 * Logging to logcat under the caller's tag. LogUtils, AppLogger, Logger, AppLog, DebugLog and the
 * other names of this role extend it.
 */
public class LogUtil {

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void print(String tag, Object msg) {
        // print is the only method at verbose level, below its debug neighbours, so it can be
        // hidden where debug output still shows.
        Log.v(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void error(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void logError(String tag, Object msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }
}
