/*
 * Wraps android.util.Log so that each call writes only while the static isLog flag is on. Messages
 * pass through String.valueOf, so a null message logs as "null". printLongLog splits long text
 * across several log lines, and writeToSDCard also appends to a file on external storage.
 */
package com.raltalia.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug log of the legacy network and location code; silent unless isLog is set.
 */
public class DLog {

    /**
     * Read on every call, so setting it takes effect at once for all the methods.
     */
    public static boolean isLog = false;

    /** Log lines are cut into pieces of this length. */
    private static final int MAX_LINE = 3000;

    public static void d(String tag, String msg) {
        if (isLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable e) {
        if (isLog) {
            Log.e(tag, String.valueOf(e), e);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isLog) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }

    public static void printLongLog(String tag, String msg) {
        if (!isLog || msg == null) {
            return;
        }
        // Each piece holds at most MAX_LINE characters; e.g. a 7000-character message gives pieces
        // of 3000, 3000 and 1000.
        for (int i = 0; i < msg.length(); i += MAX_LINE) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LINE)));
        }
    }

    /**
     * Appends the line to mayi_log.txt on the external storage, when logging is on.
     */
    public static void writeToSDCard(String tag, String msg) {
        if (!isLog) {
            return;
        }
        Log.d(tag, String.valueOf(msg));
        // Without mounted external storage, only the logcat line is written.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "mayi_log.txt");
        FileWriter writer = null;
        try {
            // Opened in append mode, so earlier lines stay; the file is created when missing.
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(tag, "writeToSDCard", e);
        } finally {
            // Closing in finally releases the file even when the write fails.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
