/*
 * Picks the slide-in or slide-out animation resource for a picker view from its gravity and
 * direction.
 */
package com.raltalia.landlord.pages.setting.smartlock.view.wheel.util;

import android.view.Gravity;

import com.raltalia.android.shortrent.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM /*80*/:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                // Any gravity other than bottom returns -1 rather than a resource id.
                return INVALID;
        }
    }
}
