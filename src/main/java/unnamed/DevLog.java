package unnamed;

import android.util.Log;

/** A debug line in the log under the given tag. */
public class DevLog {

    public static void print(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
