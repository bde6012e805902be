/*
 * Serializable holder for the details of a located city: several name and address strings, a
 * coordinate string and three int values. Every field has a plain getter and setter with no
 * checks, so strings stay null and ints stay 0 until they are set. No serialVersionUID is
 * declared, so Java serialization uses the default computed one, and that value changes whenever
 * the fields change.
 */
package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

public class LocationCity implements Serializable {

    private String currentLocation;

    private String cityName;

    private String cityPinyin;

    private String district;

    /**
     * Coordinates are kept as one string. Nothing here parses or splits it, so its format is
     * whatever the caller passes to setLatlng.
     */
    private String latlng;

    /**
     * Plain int with no range check. Like cityScriptIndex and internation, it reads 0 until it is
     * set.
     */
    private int cityCode;

    private int cityScriptIndex;

    private int internation;

    private String province;
    
    /**
     * The field name stands as written. Only its accessors touch it.
     */
    private String sematic_description;
    
    private String street_number;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSematic_description() {
        return sematic_description;
    }

    public void setSematic_description(String sematic_description) {
        this.sematic_description = sematic_description;
    }

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getCityScriptIndex() {
        return cityScriptIndex;
    }

    public void setCityScriptIndex(int cityScriptIndex) {
        this.cityScriptIndex = cityScriptIndex;
    }

    public int getInternation() {
        return internation;
    }

    public void setInternation(int internation) {
        this.internation = internation;
    }
}
