package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's entry (outside code, not served). There is no Getui server:
 * the services are only remembered and no client id or message ever arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userPushService) {
        pushService = userPushService;
    }

    public void registerPushIntentService(Context context, Class userIntentService) {
        intentService = userIntentService;
    }
}
