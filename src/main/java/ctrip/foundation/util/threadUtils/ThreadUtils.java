package ctrip.foundation.util.threadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work of the ctrip components off the main thread (one shared pool) or back on it, and
 * prints a stack trace for the error logs.
 */
public class ThreadUtils {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void runOnBackgroundThread(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        UiHandler.post(runnable);
    }

    public static String getStackTraceString(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        if (stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                builder.append("\tat ").append(element).append('\n');
            }
        }
        return builder.toString();
    }
}
