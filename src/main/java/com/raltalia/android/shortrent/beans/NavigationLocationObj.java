/*
 * Describes a place for map navigation by name, address, latitude and longitude; every setter
 * stores its value as given, with no range check.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A place to navigate to with a map app: name, address and position (Baidu coordinates).
 */
public class NavigationLocationObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String addres;
    /**
     * Latitude and longitude default to 0.0, which is itself a real position, so an unset
     * coordinate can't be told apart from a set one by its value.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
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
