/*
 * Holds one street of a district: its name, an id kept as text rather than a number, and its
 * coordinate, all read-only.
 */
package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

/**
 * A street of a district in the address lists (the third level).
 */
public class SCityThirdItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String streetName;
    private String streetId;
    /**
     * There is no setter, so this stays null unless it is filled from outside the class.
     */
    private com.raltalia.android.shortrent.beans.coordinate.SCoordinate coordinate;

    public String getStreetName() {
        return streetName;
    }

    public String getStreetId() {
        return streetId;
    }

    public com.raltalia.android.shortrent.beans.coordinate.SCoordinate getCoordinate() {
        return coordinate;
    }
}
