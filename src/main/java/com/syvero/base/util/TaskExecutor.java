package com.syvero.base.util;

import android.os.Bundle;
import android.view.View;

import java.util.concurrent.Callable;

import unnamed.AsyncTaskRunner;

/**
 * unnamed.AsyncTaskRunner under the name that the H5 upload-image plugin uses. Its TaskCallback
 * ignores a failure unless the caller overrides onTaskFailure. getExecutor() and
 * executeWithProgress(task, callback, progress) (the new qualification page) show a progress view until the
 * Callback runs.
 */
public class TaskExecutor extends AsyncTaskRunner {

    private static final TaskExecutor EXECUTOR = new TaskExecutor();

    public static TaskExecutor getExecutor() {
        return EXECUTOR;
    }

    /** The result or failure of a task, on the main thread; both hide the progress view. */
    public abstract static class Callback<T> {
        View progress;

        public void onSuccess(T result, Bundle bundle, Object params) {
            hideProgress();
        }

        public void onFailure(Throwable t, Bundle params) {
            hideProgress();
        }

        private void hideProgress() {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }
    }

    public <T> void executeWithProgress(Callable<T> task, final Callback<T> callback, View progress) {
        callback.progress = progress;
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        execute(task, new AsyncTaskRunner.TaskCallback<T>() {
            @Override
            public void onTaskSuccess(T result, Bundle args, Object extra) {
                callback.onSuccess(result, args, extra);
            }

            @Override
            public void onTaskFailure(Throwable exception, Bundle args) {
                callback.onFailure(exception, args);
            }
        }, null);
    }

    public abstract static class TaskCallback<T> implements AsyncTaskRunner.TaskCallback<T> {
        @Override
        public void onTaskFailure(Throwable exception, Bundle args) {
        }
    }
}
