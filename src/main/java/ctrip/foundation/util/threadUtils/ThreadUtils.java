package ctrip.foundation.util.threadUtils;

import common.ThreadPool;

/**
 * Runs work of the ctrip components off the main thread (the app's ThreadPool) or back on it, and
 * prints a stack trace for the error logs.
 */
public class ThreadUtils {

    public static void runOnBackgroundThread(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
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
