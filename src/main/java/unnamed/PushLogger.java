package unnamed;

import android.util.Log;

/** The push channels' log: writes to logcat. */
public class PushLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
