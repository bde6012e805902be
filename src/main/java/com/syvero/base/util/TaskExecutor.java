package com.syvero.base.util;

import android.os.Bundle;

import unnamed.AsyncTaskRunner;

/**
 * unnamed.AsyncTaskRunner under the name that the H5 upload-image plugin uses. Its TaskCallback
 * ignores a failure unless the caller overrides onTaskFailure.
 */
public class TaskExecutor extends AsyncTaskRunner {

    public abstract static class TaskCallback<T> implements AsyncTaskRunner.TaskCallback<T> {
        @Override
        public void onTaskFailure(Throwable exception, Bundle args) {
        }
    }
}
