package com.syvero.base.util;

import android.content.Context;

import java.util.concurrent.Callable;

import unnamed.AsyncTaskRunner;

/**
 * Runs work off the main thread through AsyncTaskRunner: execute calls the Callable on a worker
 * and hands its result, or what it threw, to the callback on the main thread.
 */
public class TaskManager {

    /** Told the result of a task on the main thread. */
    public interface TaskCallback extends AsyncTaskRunner.TaskCallback<Object> {
    }

    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callable<?> task, final TaskCallback callback, final Context context) {
        AsyncTaskRunner.getInstance().execute((Callable<Object>) task, callback, context);
    }
}
