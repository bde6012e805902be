package com.huawei.hms.support.api.client;

/**
 * Stand-in for an HMS result callback (outside code).
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
