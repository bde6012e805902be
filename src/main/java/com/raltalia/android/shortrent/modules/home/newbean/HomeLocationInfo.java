/*
 * A plain mutable holder: every field has a getter and a setter and none of them checks its value,
 * so the caller decides which fields make up a usable starting place, a city or a position.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * The place the home search starts from: a city, or the user's position with a keyword
 * naming it, at home or overseas.
 */
public class HomeLocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 0 until set, and setCityId accepts any value.
     */
    private int cityId;
    private String cityName;
    private String cityPinyin;
    /**
     * Null until set.
     */
    private String keyword;
    /**
     * Latitude and longitude stay 0 until set, so an unset point reads as 0,0 and cannot be told
     * apart from a real point there.
     */
    private double latitude;
    private double longitude;
    /**
     * False by default, so a new instance counts as at home until setOverseas(true) is called.
     */
    private boolean overseas;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isOverseas() {
        return overseas;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }
}
