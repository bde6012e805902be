/* Stand-in for the Douyin pay SDK (com.ss.android.dypay, outside code): Douyin isn't installed here, so nothing is paid. */
package com.ss.android.dypay.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DyPay {

    public DyPay(Activity activity) {
    }

    public static boolean isDyInstalled(Context context) {
        return false;
    }

    public static boolean isDypayAppUsable(Context context) {
        return false;
    }

    /** Answers at once that the payment was cancelled (resultCode 1). */
    public void pay(Map<String, String> order, IDyPayResultCallback callback, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultCode", "1");
        callback.onResult(result);
    }
}
