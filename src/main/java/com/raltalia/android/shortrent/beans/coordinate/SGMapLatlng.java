package com.raltalia.android.shortrent.beans.coordinate;

import java.io.Serializable;

/**
 * A position in Mars coordinates (GCJ-02, AMap and Google).
 */
public class SGMapLatlng implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
