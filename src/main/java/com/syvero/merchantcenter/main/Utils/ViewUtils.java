package com.syvero.merchantcenter.main.Utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the merchant home.
 */
public class ViewUtils {

    /** Sets the margins (px) of a view whose layout params carry margins, and lays it out again. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.requestLayout();
    }
}
