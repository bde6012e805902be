/*
 * showAlert skips a null or finishing activity; otherwise it shows a dialog whose button has no
 * listener and only closes it.
 */
package com.syvero.base.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain message box with one button.
 */
public class AlertUtil {

    public static void showAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
    }
}
