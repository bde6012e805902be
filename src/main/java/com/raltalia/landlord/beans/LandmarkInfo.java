package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A landmark near the listing's address; its point moves the map marker.
 */
public class LandmarkInfo implements Serializable {
    private String name;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
