package startup;

import android.os.Handler;
import android.os.HandlerThread;

import trackerutil.ThreadUtils;

/**
 * Keeps work that the start does not need out of the way of the first screens: a delay task runs
 * on a background thread some seconds after it is registered.
 */
public class AppStartupBooster {

    public static final long DELAY_MILLIS = 5000L;
    public static final String THREAD_NAME = "AppStartupBooster";

    private static final AppStartupBooster DEFAULT = new AppStartupBooster();

    private Handler handler;

    public static AppStartupBooster getDefault() {
        return DEFAULT;
    }

    public synchronized void registerDelayTask(Runnable task) {
        if (task == null) {
            return;
        }
        HandlerThread thread = ThreadUtils.getHandlerThread(THREAD_NAME);
        if (!thread.isAlive()) {
            thread.start();
        }
        if (handler == null || handler.getLooper() != thread.getLooper()) {
            handler = new Handler(thread.getLooper());
        }
        handler.postDelayed(task, DELAY_MILLIS);
    }
}
