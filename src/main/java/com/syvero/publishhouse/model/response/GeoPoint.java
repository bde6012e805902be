/*
 * Serializable pair of latitude and longitude coordinates stored as doubles.
 */
package com.syvero.publishhouse.model.response;

import java.io.Serializable;

public class GeoPoint implements Serializable {
    static final long serialVersionUID = -464271107023761856L;
    public double latitude;
    public double longitude;
}
