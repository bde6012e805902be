/*
 * Holds one position in Baidu coordinates as two read-only doubles.
 */
package com.raltalia.android.shortrent.beans.coordinate;

import java.io.Serializable;

/**
 * A position in Baidu coordinates (BD-09).
 */
public class SBdLatlng implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both values default to 0.0, a real point, so an unset position can't be told apart by its
     * value.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
