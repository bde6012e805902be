/*
 * Reads the screen size in pixels from the context's resource display metrics; getDisplayWH
 * returns a two-element array with the width first and the height second.
 */
package com.raltalia.android.shortrent.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the screen in pixels.
 */
public class WHUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** {width, height}. */
    public static int[] getDisplayWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
