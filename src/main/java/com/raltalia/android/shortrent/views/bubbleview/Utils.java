/*
 * Converts dp sizes to whole pixels using the system display density.
 */
package com.raltalia.android.shortrent.views.bubbleview;

import android.content.res.Resources;

/**
 * Sizes of the bubbles.
 */
public class Utils {

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
