/*
 * A single shared instance queues every task on a cached thread pool, which starts threads as
 * tasks arrive and reuses idle ones, then posts the outcome through a handler bound to the main
 * looper, so onResult never runs on the worker thread.
 */
package common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result (null when it threw) to the callback on
 * the main thread, with the tag the caller gave.
 */
public class AsyncExecutor {
    private static final AsyncExecutor INSTANCE = new AsyncExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callers override onResult; the base version does nothing with what it gets.
     */
    public static class AsyncCallback<T> {
        public void onResult(T result, Bundle args, Object tag) {
        }
    }

    public static AsyncExecutor getInstance() {
        return INSTANCE;
    }

    public <T> void execute(final Callable<T> task, final AsyncCallback<T> callback, final Object tag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                try {
                    value = task.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The anonymous Runnable below can only capture an effectively final local, hence
                // this copy of value.
                final T result = value;
                // With no callback the task still runs and its result is simply dropped.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // args is always a new empty Bundle here; only result and tag carry
                            // data to the callback.
                            callback.onResult(result, new Bundle(), tag);
                        }
                    });
                }
            }
        });
    }
}
