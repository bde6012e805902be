/*
 * Holds the latest LocationInfo and runs at most one LocationRequest at a time, fanning its result
 * out to weakly held listeners. startLocate creates a request only when none is running. The
 * request's callbacks clear locationRequest, store the result and notify every listener, so a
 * later startLocate starts fresh. A broadcast receiver registered at construction drops the cached
 * location and restarts locating whenever the foreground action arrives.
 */
package com.raltalia.android.shortrent.modules.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.Logger;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class LocationManager {

    private Logger logger = new Logger(LocationManager.class);
    private LocationInfo locationInfo;
    private LocationRequest locationRequest;
    /**
     * Used as a weak set whose values are always null; a listener with no other strong reference
     * can drop out of it, so callers must keep their own reference.
     */
    private WeakHashMap<LocationManagerListener, Void> listeners = new WeakHashMap<LocationManagerListener, Void>();

    public LocationManager() {
        // 监听程序前后台切换，回到前台时重新定位
        BroadcastReceiver receiver = new AppBackgroundStateBroadcastReceiver();
        // The filter accepts both actions, but only the foreground one triggers any work in the
        // receiver.
        IntentFilter intentFilter = new IntentFilter("APP_ENTER_BACKGROUND_BROADCAST");
        intentFilter.addAction("APP_ENTER_FOREGROUND_BROADCAST");
        MayiApplication.getInstance().registerReceiver(receiver, intentFilter);
    }

    public interface LocationManagerListener {
        void locationManagerDidLocated(LocationManager manager, LocationInfo locationInfo);

        void locationManagerDidFailed(LocationManager manager, Exception e);
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * Calling again while a request is running does nothing; that running request's result still
     * reaches the listeners.
     */
    public void startLocate() {
        logger.i("startLocate");
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setRequestListener(new LocationRequestListenerImpl());
            locationRequest.start();
        }
    }

    /**
     * Dropping the reference lets the next startLocate build a new request.
     */
    public void stopLocate() {
        logger.i("stopLocate");
        if (locationRequest != null) {
            locationRequest.stop();
            locationRequest = null;
        }
    }

    public void addListener(LocationManagerListener listener) {
        // Adding the same listener twice keeps a single entry.
        listeners.put(listener, null);
    }

    public void removeListener(LocationManagerListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    private void notifyLocateSuccess() {
        logger.i("notifyLocateSuccess");
        // Iterating over a copy lets listeners add or remove themselves inside the callback
        // without disturbing the loop.
        ArrayList<LocationManagerListener> listenerList = new ArrayList<LocationManagerListener>(
                listeners.keySet());
        for (LocationManagerListener aListener : listenerList) {
            aListener.locationManagerDidLocated(this, locationInfo);
        }
    }

    private void notifyLocateFailed(Exception e) {
        logger.i("notifyLocateFailed:%s", e);
        ArrayList<LocationManagerListener> listenerList = new ArrayList<LocationManagerListener>(
                listeners.keySet());
        for (LocationManagerListener aListener : listenerList) {
            aListener.locationManagerDidFailed(this, e);
        }
    }

    private class LocationRequestListenerImpl implements LocationRequest.LocationRequestListener {
        @Override
        public void onLocateSuccess(LocationInfo location) {
            logger.i("onLocateSuccess:%s", location.toString());
            // Clearing the request before notifying means a listener may call startLocate from its
            // callback and get a new request.
            locationRequest = null;
            LocationManager.this.locationInfo = location;
            notifyLocateSuccess();
        }

        @Override
        public void onLocateFailed(Exception error) {
            logger.i("onLocateFailed:%s", error);
            // On failure, locationInfo keeps its previous value.
            locationRequest = null;
            notifyLocateFailed(error);
        }
    }

    private class AppBackgroundStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The background action is matched but triggers nothing.
            if (intent.getAction().equalsIgnoreCase("APP_ENTER_BACKGROUND_BROADCAST")) {
            } else if (intent.getAction().equalsIgnoreCase("APP_ENTER_FOREGROUND_BROADCAST")) {
                // Stopping and then starting forces a new request even if one is running;
                // getLocationInfo returns null until the new one succeeds.
                locationInfo = null;
                stopLocate();
                startLocate();
            }
        }
    }
}
