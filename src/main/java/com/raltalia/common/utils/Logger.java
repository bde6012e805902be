/*
 * Wraps android.util.Log with a per-instance tag and minimum priority plus one global switch; each
 * of d, i, w and e writes only when the switch is on and its priority reaches the level, and
 * builds its text through format.
 */
package com.raltalia.common.utils;

import android.util.Log;

/**
 * A tagged logger: messages are String.format patterns; nothing is written while logging is off
 * (MayiApplication turns it off at start).
 */
public class Logger {

    private static boolean loggerEnable = true;

    private final String tag;
    /** The lowest android.util.Log priority written (Log.DEBUG is 3); all by default. */
    private int level = Log.VERBOSE;

    public Logger(String tag) {
        this.tag = tag;
    }

    public Logger(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    public Logger(Class<?> clazz, int level) {
        this(clazz);
        // With level Log.WARN (5), d and i are dropped while w and e still write.
        this.level = level;
    }

    public static void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        // A pattern that does not match its arguments, such as "%d" given a String, throws;
        // instead the raw message is logged with each argument appended after a space.
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object a : args) {
                sb.append(' ').append(a);
            }
            return sb.toString();
        }
    }

    public void d(String msg, Object... args) {
        if (loggerEnable && Log.DEBUG >= level) {
            Log.d(tag, format(msg, args));
        }
    }

    public void i(String msg, Object... args) {
        if (loggerEnable && Log.INFO >= level) {
            Log.i(tag, format(msg, args));
        }
    }

    public void w(String msg, Object... args) {
        if (loggerEnable && Log.WARN >= level) {
            Log.w(tag, format(msg, args));
        }
    }

    public void e(String msg, Object... args) {
        if (loggerEnable && Log.ERROR >= level) {
            Log.e(tag, format(msg, args));
        }
    }
}
