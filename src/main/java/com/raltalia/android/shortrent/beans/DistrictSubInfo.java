/*
 * Describes one street of a district: its id, display name, index letter, coordinates and room
 * count, with the id and coordinates kept as strings. Only the id, name and letter have setters,
 * so the coordinates and count come only from deserialization.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A street (business area) of a district, with its position and room count.
 */
public class DistrictSubInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String streetId;
    private String streetName;
    /**
     * The letter is its own field; it is not derived here from streetName.
     */
    private String streetLetter;
    /**
     * The coordinates are strings, so callers must parse them before using them as numbers;
     * nothing here checks for null or non-numeric values.
     */
    private String latitude;
    private String longitude;
    private int roomCount;

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetLetter() {
        return streetLetter;
    }

    public void setStreetLetter(String streetLetter) {
        this.streetLetter = streetLetter;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getRoomCount() {
        return roomCount;
    }
}
