/*
 * Serializable holder with a getter and setter for each of its nine fields and no checks between
 * them. Because InvoiceInfo keeps one as a field, this class must stay Serializable for an
 * InvoiceInfo to serialize as a whole. It can also travel alone in an Intent extra or Bundle.
 */
package com.raltalia.android.shortrent.pages.invoice.bean;

import java.io.Serializable;

/**
 * Where a paper invoice is mailed: province, city, area and street (id and name each) and the
 * detail address.
 */
public class AddressInfo implements Serializable {
    /**
     * Ids are primitive longs, so a level that was never set reads 0, while the name fields read
     * null until they are set.
     */
    private long provinceId;
    private String provinceName;
    private long cityId;
    private String cityName;
    private long areaId;
    private String areaName;
    /**
     * Each id and its name are set separately, so keeping them matched is up to the caller.
     * Nothing here looks the name up from the id.
     */
    private long streetId;
    private String streetName;
    /**
     * Free text below the street level; nothing checks it against the ids above.
     */
    private String detailAddress;

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getStreetId() {
        return streetId;
    }

    public void setStreetId(long streetId) {
        this.streetId = streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }
}
