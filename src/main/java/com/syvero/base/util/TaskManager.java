package com.syvero.base.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: execute calls the Callable on a worker and hands its result, or
 * what it threw, to the callback on the main thread.
 */
public class TaskManager {

    /** Told the result of a task on the main thread. */
    public interface TaskCallback {
        void onTaskSuccess(Object result, Bundle resultData, Object object);

        void onTaskFailure(Throwable error, Bundle params);
    }

    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(final Callable<?> task, final TaskCallback callback, final Context context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = task.call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskSuccess(result, new Bundle(), context);
                        }
                    });
                } catch (final Throwable error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTaskFailure(error, new Bundle());
                        }
                    });
                }
            }
        });
    }
}
