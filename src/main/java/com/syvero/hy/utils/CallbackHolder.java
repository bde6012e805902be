package com.syvero.hy.utils;

/** Holds the app's hybrid callback, set once by HybridInitializer. */
public class CallbackHolder {

    /** The app's hybrid callback. */
    public interface Callback {
    }

    private static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static Callback getCallback() {
        return callback;
    }
}
