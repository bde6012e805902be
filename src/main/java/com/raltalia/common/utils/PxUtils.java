/*
 * Converts dp to pixels with the screen density and reads the screen size in pixels.
 */
package com.raltalia.common.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class PxUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, plus 0.5
        // gives 8.0, so 8 rather than 7.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPixel(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
