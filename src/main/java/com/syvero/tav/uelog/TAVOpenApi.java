package com.syvero.tav.uelog;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Manual statistics of the behaviour log: page names of screens, custom keys/texts/exposure data
 * of views, and events that the code records itself. Each event is one JSON line in TAVLog.
 */
public class TAVOpenApi {

    private static final Map<Object, String> PAGE_NAMES = new WeakHashMap<>();
    private static final Map<View, String> CUSTOM_KEYS = new WeakHashMap<>();
    private static final Map<View, String> CUSTOM_TEXTS = new WeakHashMap<>();
    private static final Map<View, String> EXPOSURE = new WeakHashMap<>();
    private static volatile String currentPage = "";

    public static synchronized void setPageName(Object page, String name) {
        PAGE_NAMES.put(page, name);
        currentPage = name == null ? "" : name;
    }

    /** The page name set for a screen, or its class name. */
    public static synchronized String getPageName(Object page) {
        String name = PAGE_NAMES.get(page);
        return name != null ? name : page == null ? "" : page.getClass().getSimpleName();
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    static void setCurrentPage(String page) {
        currentPage = page == null ? "" : page;
    }

    public static synchronized void setCustomKey(View view, String key) {
        CUSTOM_KEYS.put(view, key);
    }

    public static synchronized void setCustomText(View view, String text) {
        CUSTOM_TEXTS.put(view, text);
    }

    public static synchronized void setExposureText(View view, Object data) {
        EXPOSURE.put(view, String.valueOf(data));
    }

    /** Records an event ("click", "exposure" ...) of a view (or none) with its data. */
    public static synchronized void manualStatistics(View view, String event, JSONObject data) {
        JSONObject line = new JSONObject();
        try {
            line.put("time", System.currentTimeMillis());
            line.put("event", event);
            line.put("page", currentPage);
            if (view != null) {
                line.put("view", view.getClass().getSimpleName());
                putIfSet(line, "customKey", CUSTOM_KEYS.get(view));
                putIfSet(line, "customText", CUSTOM_TEXTS.get(view));
                putIfSet(line, "exposure", EXPOSURE.get(view));
            }
            if (data != null) {
                line.put("data", data);
            }
        } catch (JSONException ignored) {
            return;
        }
        TAVLog.getInstance().writeLog(line.toString());
    }

    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }
}
