package com.raltalia.android.shortrent.wheelview;

import com.raltalia.android.shortrent.MayiApplication;

/**
 * Density-independent pixels of the wheel lists, in pixels of this screen.
 */
public class DisplayUtil {

    public static int dipToPixel(float dp) {
        return (int) (dp * MayiApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
