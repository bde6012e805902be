package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (outside code with native parts, not served). The
 * map engine is not rebuilt: initializing only remembers the context.
 */
public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context given at initialize, whose resources the icon factory reads. */
    public static Context getContext() {
        return appContext;
    }
}
