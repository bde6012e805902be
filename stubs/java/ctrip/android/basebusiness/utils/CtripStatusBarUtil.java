/*
 * Stand-in for the ctrip base-business status bar helper (outside code): colours the screen's
 * status bar.
 */
package ctrip.android.basebusiness.utils;

import android.app.Activity;

public class CtripStatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
