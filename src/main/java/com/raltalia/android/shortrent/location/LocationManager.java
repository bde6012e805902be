/*
 * Public entry point that forwards start and stop calls to one LocationRequest built from the
 * given Context.
 */
package com.raltalia.android.shortrent.location;

import android.content.Context;

import java.util.WeakHashMap;

public class LocationManager {
    private  WeakHashMap<LocationListener,Void> baiduLocationListeners = new WeakHashMap<LocationListener, Void>();
   
    private LocationRequest locationRequest;

    public LocationManager(Context context) {
        locationRequest = new LocationRequest(context);
    }


    /**
     * Each call replaces the listener held by the shared LocationRequest, so only the latest
     * caller receives results.
     */
    public void requestLocation(LocationListener baiduLocationListener) {
        locationRequest.requestLocation(baiduLocationListener);
    }

    public void stopLocation(LocationListener baiduLocationListener) {
        locationRequest.stopLocation(baiduLocationListener);
    }
}
