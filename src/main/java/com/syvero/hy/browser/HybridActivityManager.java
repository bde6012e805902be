package com.syvero.hy.browser;

/** Closes the hybrid screen in front (see BrowserManager). */
public class HybridActivityManager {

    private static final HybridActivityManager INSTANCE = new HybridActivityManager();

    public static HybridActivityManager getInstance() {
        return INSTANCE;
    }

    public void finish() {
        BrowserManager.getInstance().close();
    }
}
