package trackerutil;

import android.util.Log;

/** The tracker upload's log: writes to logcat. */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
