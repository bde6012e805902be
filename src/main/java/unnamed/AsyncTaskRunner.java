/*
 * A single shared instance runs each Callable on a cached thread pool and posts the outcome to the
 * main looper, so callbacks may touch views. The success path passes the result, a new empty
 * Bundle and the caller's extra. The failure path passes the thrown Throwable and a new empty
 * Bundle, but not the extra.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and reports, on the main thread, its result or what it threw,
 * with the caller's extra.
 */
public class AsyncTaskRunner {

    public interface TaskCallback<T> {
        void onTaskSuccess(T result, Bundle args, Object extra);

        void onTaskFailure(Throwable exception, Bundle args);
    }

    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    /**
     * Creates threads as needed and reuses idle ones, so tasks run in parallel with no fixed
     * limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * getInstance and get return the same instance.
     */
    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public static AsyncTaskRunner get() {
        return INSTANCE;
    }

    /**
     * A null callback is allowed: the task still runs and its outcome is dropped.
     */
    public <T> void execute(final Callable<T> task, final TaskCallback<T> callback, final Object extra) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onTaskSuccess(result, new Bundle(), extra);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    // Catching Throwable sends errors as well as exceptions from task.call to
                    // onTaskFailure.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onTaskFailure(e, new Bundle());
                            }
                        }
                    });
                }
            }
        });
    }
}
