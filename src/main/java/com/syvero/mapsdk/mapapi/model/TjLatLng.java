/*
 * A serializable latitude and longitude pair whose fields cannot change after construction.
 */
package com.syvero.mapsdk.mapapi.model;

import java.io.Serializable;

public class TjLatLng implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable across compatible builds.
     */
    static final long serialVersionUID = 4290706995867514740L;
    public final double latitude;
    public final double longitude;

    public TjLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
