package com.syvero.hy.browser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open hybrid browser screens, oldest first; closes the top one or all of them. */
public class BrowserManager {

    private static final BrowserManager INSTANCE = new BrowserManager();
    private final List<Activity> browsers = new ArrayList<>();

    public static BrowserManager getInstance() {
        return INSTANCE;
    }

    void add(Activity activity) {
        browsers.add(activity);
    }

    void remove(Activity activity) {
        browsers.remove(activity);
    }

    /** The browser screen in front, or null. */
    public Activity getTop() {
        return browsers.isEmpty() ? null : browsers.get(browsers.size() - 1);
    }

    public int size() {
        return browsers.size();
    }

    /** Closes the browser screen in front. */
    public void close() {
        Activity top = getTop();
        if (top != null) {
            top.finish();
        }
    }

    /** Closes every browser screen. */
    public void closeAll() {
        for (Activity activity : new ArrayList<>(browsers)) {
            activity.finish();
        }
    }
}
