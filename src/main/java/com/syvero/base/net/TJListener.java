package com.syvero.base.net;

/** Listeners of the older request calls (BaseActivity.post): told the reply, with the caller's tag. */
public interface TJListener {

    interface APIListenerWithTag {
        void onSuccess(Object data, Object tag);

        default void onError(TJError error, Object tag) {
        }
    }
}
