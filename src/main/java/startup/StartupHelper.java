package startup;

import android.content.Context;

import com.syvero.messagemodule.im.syvero.SyveroImHelper;

/**
 * The start work a home screen leaves until after its first frame; it runs once per process.
 */
public class StartupHelper {

    private static volatile boolean started;

    public static synchronized void init(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        SyveroImHelper.init(context);
    }
}
