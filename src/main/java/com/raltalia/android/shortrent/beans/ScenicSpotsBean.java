/*
 * Holds a nearby sight's name, image reference and distance as read-only text.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A sight near a room.
 */
public class ScenicSpotsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String titleName;
    private String titleImage;
    /**
     * The distance is text, so ordering by plain string comparison puts "10" before "9".
     */
    private String distance;

    public String getTitleName() {
        return titleName;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getDistance() {
        return distance;
    }
}
