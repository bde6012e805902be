/*
 * Installs one shared handler as the default uncaught-exception handler, remembering the handler
 * it replaces. On a crash it writes the log first and only then calls the remembered handler.
 * Nothing is written until init has supplied a context.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches a crash of the app: writes its stack trace, the device and the id message of the screen
 * (setIdMessage) to crash-<time>.log in the app's "crash" folder, then hands the crash on to the
 * system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    /**
     * The handler that was in place before init, called after the log is written; null when there
     * was none.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String idMessage = "";

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init leaves the saved handler as it was, so the handler is never saved as its
        // own successor and never calls itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /** What the current screen shows (an order id...), written with a crash. */
    public void setIdMessage(String idMessage) {
        // null is stored as "", so the device line always has text to write.
        this.idMessage = idMessage == null ? "" : idMessage;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Written before handing on, because the system's handler usually ends the process.
        saveCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Throwable ex) {
        // Before init there is no context and no folder to write to, so the crash passes on
        // unlogged.
        if (context == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
            writer.write("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT + " " + idMessage + "\n");
            writer.write(trace.toString());
        } catch (IOException e) {
            // A write failure is only logged, and the crash is still handed on.
            Log.e(TAG, "saveCrashLog", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
