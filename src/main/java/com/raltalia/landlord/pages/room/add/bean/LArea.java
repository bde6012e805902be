/*
 * Holds one area as a serializable record: an id, a name, a flag for whether it has sub-streets,
 * coordinates stored as text, and an array of LStreet entries. The coordinate getters turn the
 * stored text into doubles each time they are called.
 */
package com.raltalia.landlord.pages.room.add.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LArea implements Serializable {
    /** 地区id */
    private long id;

    /** 地区名称 */
    private String name;

    /** true: 有子街道  false: 没有子街道*/
    private boolean isHaveSub;

    /** Longitude */
    private String longitude;

    /** Latitude */
    private String latitude;
    
    /** 街道信息列表 */
    private LStreet[] listStreetItems;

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

    public boolean isHaveSub() {
        return isHaveSub;
    }

    public void setHaveSub(boolean isHaveSub) {
        this.isHaveSub = isHaveSub;
    }

    /**
     * Parses the stored text on every call. Null or empty text gives 0, so 0 cannot be told apart
     * from a missing value. Text that is not a number throws NumberFormatException. Example:
     * "116.4" gives 116.4.
     */
    public double getLongitude() {
        return !TextUtils.isEmpty(longitude) ? Double.parseDouble(longitude) : 0;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Follows the same rule as the longitude getter: null or empty text gives 0, and non-numeric
     * text throws.
     */
    public double getLatitude() {
        return !TextUtils.isEmpty(latitude) ? Double.parseDouble(latitude) : 0;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public LStreet[] getListStreetItems() {
        return listStreetItems;
    }

    public void setListStreetItems(LStreet[] listStreetItems) {
        this.listStreetItems = listStreetItems;
    }
}
