package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the old-package WeChat SDK's factory (outside code; no artifact serves
 * com.tencent.mm.sdk).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI(context, appId);
    }
}
