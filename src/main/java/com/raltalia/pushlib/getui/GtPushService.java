package com.raltalia.pushlib.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the app hands to Getui to run its push connection in; it binds nothing of its
 * own.
 */
public class GtPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
