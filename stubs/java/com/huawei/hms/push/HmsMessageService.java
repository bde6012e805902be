package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for the Huawei HMS push message service (outside code). There are no HMS services on
 * this machine: nothing delivers tokens or messages, so the two callbacks run only when the host
 * (or a test) calls them.
 */
public class HmsMessageService extends Service {

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
