package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK's client (outside code, not served). There is no Xiaomi push
 * server: registering is accepted and no token or message ever arrives.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
