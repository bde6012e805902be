/*
 * Listeners sit in a map from event name to a map from id to callback, both in insertion order and
 * guarded by the instance lock; sendMessage copies the matching callbacks under that lock and
 * calls them after releasing it.
 */
package ctrip.android.basebusiness.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events between the native screens, the RN pages and the H5 pages: a listener registers
 * under (its id, an event name) and gets every message sent with that name, on the main thread.
 */
public class CtripEventCenter {

    /** Receives a message: its event name and data. */
    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject data);
    }

    private static final CtripEventCenter INSTANCE = new CtripEventCenter();
    private final Map<String, Map<String, OnInvokeResponseCallback>> listeners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static CtripEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String id, String eventName, OnInvokeResponseCallback callback) {
        Map<String, OnInvokeResponseCallback> byId = listeners.get(eventName);
        if (byId == null) {
            byId = new LinkedHashMap<>();
            listeners.put(eventName, byId);
        }
        // One id holds one callback per event name; registering it again replaces the old callback
        // but keeps its place in the order.
        byId.put(id, callback);
    }

    public synchronized void unregister(String id, String eventName) {
        Map<String, OnInvokeResponseCallback> byId = listeners.get(eventName);
        // Unknown names or ids are ignored, and an emptied inner map stays in place.
        if (byId != null) {
            byId.remove(id);
        }
    }

    public void sendMessage(final String eventName, final JSONObject data) {
        final List<OnInvokeResponseCallback> targets;
        synchronized (this) {
            Map<String, OnInvokeResponseCallback> byId = listeners.get(eventName);
            // The copy lets a callback register or unregister without touching the collection
            // being iterated; a listener added after this point misses this message.
            targets = byId == null ? new ArrayList<OnInvokeResponseCallback>() : new ArrayList<>(byId.values());
        }
        for (final OnInvokeResponseCallback callback : targets) {
            // On the main thread callbacks run at once, in order, before sendMessage returns; from
            // other threads each is posted to run later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.invokeResponseCallback(eventName, data);
            } else {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.invokeResponseCallback(eventName, data);
                    }
                });
            }
        }
    }
}
