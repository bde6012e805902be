package com.syvero.messagemodule.im.syvero;

import android.content.Context;

/**
 * Prepares the tenant side's IM once per process (called from the home, off the main thread):
 * keeps the application context the chat screens and receivers use.
 */
public class SyveroImHelper {
    private static volatile Context appContext;

    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
