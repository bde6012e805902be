package com.raltalia.landlord.pages.room.add.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A street of an area, with the point the map centres on when it is picked.
 */
public class LStreet implements Serializable {
    /** 街道id */
    private long id;

    /** 街道名称 */
    private String name;

    /** Longitude */
    private String longitude;

    /** Latitude */
    private String latitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Null or "" gives 0, as in LArea. */
    public double getLongitude() {
        return !TextUtils.isEmpty(longitude) ? Double.parseDouble(longitude) : 0;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return !TextUtils.isEmpty(latitude) ? Double.parseDouble(latitude) : 0;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
