package org.acra;

import android.util.Log;

import org.acra.sender.ReportTransformer;

/**
 * The report layer's settings: the environment reports go to (1 = release), the logger and an
 * optional transformer of report bodies.
 */
public class Acra {

    public static final String LOG_TAG = "ACRA";

    /** Writes the report layer's log. */
    public static class Logger {
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void debug(String tag, String msg, Throwable t) {
            Log.d(tag, msg, t);
        }

        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void info(String tag, String msg, Throwable t) {
            Log.i(tag, msg, t);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }
    }

    public static Logger logger = new Logger();
    public static ReportTransformer reportTransformer;
    private static int environment = 1;

    public static void init(int env) {
        environment = env;
    }

    public static int getEnvironment() {
        return environment;
    }
}
