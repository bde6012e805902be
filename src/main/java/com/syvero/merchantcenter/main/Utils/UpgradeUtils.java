package com.syvero.merchantcenter.main.Utils;

import com.syvero.base.util.StringUtils;

/**
 * Helpers of the merchant side's upgrade check.
 */
public class UpgradeUtils {

    /** Whether a message from the upgrade check has text worth showing. */
    public static boolean isValid(String message) {
        return StringUtils.isNotBlank(message);
    }
}
