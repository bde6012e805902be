package com.syvero.base.net;

/**
 * The answer to a request made with RequestConfig: the content of the reply, or the error, each
 * with the tag the request was given. Called on the main thread.
 */
public interface NetCallback<T> {
    void onNetSuccess(T result, Object tag);

    void onNetError(TJError error, Object tag);
}
