/* Stand-in for the Douyin pay SDK (com.ss.android.dypay, outside code): Douyin isn't installed here, so nothing is paid. */
package com.ss.android.dypay.api;

import java.util.Map;

public interface IDyPayResultCallback {
    void onResult(Map<String, String> result);
}
