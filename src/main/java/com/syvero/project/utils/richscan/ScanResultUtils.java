package com.syvero.project.utils.richscan;

import android.text.TextUtils;

/** What a scanned code holds. */
public class ScanResultUtils {

    /** True for an http or https link. */
    public static boolean isUrl(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        String lower = result.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
