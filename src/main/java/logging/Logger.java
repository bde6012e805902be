package logging;

import android.util.Log;

/** The tracker's log: writes to logcat. */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
