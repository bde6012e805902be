/*
 * The instance is created eagerly, while the queue is created on the first getRequestQueue call
 * and then reused by every add. The settings are plain fields that each request reads as its
 * headers are built.
 */
package com.syvero.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.syvero.base.core.BaseApplication;

/**
 * The syvero half's one Volley queue, with the user agent that its requests send.
 */
public class TJNetworkManager {

    private static final TJNetworkManager INSTANCE = new TJNetworkManager();

    private RequestQueue queue;
    private boolean debugMode;
    private String userAgent;

    public static TJNetworkManager getInstence() {
        return INSTANCE;
    }

    public TJNetworkManager setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public TJNetworkManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Synchronized so concurrent first calls build one queue. The context matters only then, and
     * its application context is used so no activity is held.
     */
    public synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            Context app = context != null ? context.getApplicationContext() : BaseApplication.getContext();
            queue = Volley.newRequestQueue(app, new OkHttpStack());
        }
        return queue;
    }

    public <T> Request<T> add(Context context, Request<T> request) {
        return getRequestQueue(context).add(request);
    }

    /** Cancels the requests sent with this tag; their callbacks are not called. */
    public void cancelAll(Object tag) {
        // Does nothing before any request was queued, or for a null tag, which Volley's cancelAll
        // would reject.
        if (queue != null && tag != null) {
            queue.cancelAll(tag);
        }
    }
}
