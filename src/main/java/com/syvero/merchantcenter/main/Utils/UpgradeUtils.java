package com.syvero.merchantcenter.main.Utils;

import android.text.TextUtils;

/**
 * Helpers of the merchant side's upgrade check.
 */
public class UpgradeUtils {

    /** Whether a message from the upgrade check has text worth showing. */
    public static boolean isValid(String message) {
        return !TextUtils.isEmpty(message) && !TextUtils.isEmpty(message.trim());
    }
}
