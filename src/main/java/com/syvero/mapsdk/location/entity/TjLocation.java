/*
 * Holds one latitude and longitude pair that cannot change after either constructor sets it.
 */
package com.syvero.mapsdk.location.entity;

import android.location.Location;

/**
 * A position that the device reported (latitude and longitude, in degrees).
 */
public class TjLocation {

    private final double latitude;
    private final double longitude;

    public TjLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copies only the latitude and longitude from the Location; its other readings are dropped,
     * and a null location throws NullPointerException.
     */
    public TjLocation(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
