package com.raltalia.landlord.pages.setting.landlordmutualaid.bean;

/**
 * A room in a help request: the landlord room in short (title, layout, area, address) with its
 * main picture and its position, which the helper's map opens at.
 */
public class SimpleLPRoom extends com.raltalia.landlord.beans.SimpleLPRoom {
    private String mainPic;
    private double latitude;
    private double longitude;

    public String getMainPic() {
        return mainPic;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
