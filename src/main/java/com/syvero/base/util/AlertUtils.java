package com.syvero.base.util;

import android.app.Activity;

/**
 * The one-button message box of AlertUtil, under the name the merchant home calls.
 */
public class AlertUtils extends AlertUtil {

    public static void show(Activity activity, String message) {
        showAlert(activity, message);
    }
}
