package com.raltalia.common.statusbar;

import android.os.Build;

/**
 * Which vendor's system the app runs on.
 */
public class OSHelper {

    /** True on Xiaomi's MIUI. */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
