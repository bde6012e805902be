package com.raltalia.common.utils;

import android.content.Context;

/**
 * Checks of the landlord's price screens.
 */
public class AppUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /** True when the text is a whole number. */
    public static boolean isIntType(String text) {
        return text != null && text.trim().matches("-?\\d+");
    }

    /** True when the number has no fraction, so 9.0 may be shown as "9". */
    public static boolean isIntType(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value);
    }
}
