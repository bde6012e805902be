package com.syvero.tools;

/** The LogUtil role under another name: see com.syvero.base.util.LogUtil. */
public class AppLogger extends com.syvero.base.util.LogUtil {

    public static void log(Object msg) {
        log("AppLogger", msg);
    }
}
