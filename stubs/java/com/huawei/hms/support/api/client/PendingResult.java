package com.huawei.hms.support.api.client;

/**
 * Stand-in for an HMS pending result (outside code): hands its result to the callback.
 */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
