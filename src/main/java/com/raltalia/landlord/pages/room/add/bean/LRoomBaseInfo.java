/*
 * Holds the listing's type, region ids and names, street address parts and map point as plain
 * fields with getters and setters. Ids default to 0 and texts to null until set. The coordinates
 * are stored as text and turned into doubles only when read. clone gives a copy that another
 * screen can edit without touching this one.
 */
package com.raltalia.landlord.pages.room.add.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The listing's type and address: region ids and names from the pickers, the free-text address
 * and the map point. The point is kept as text, as the screens set it ("" + latitude).
 */
public class LRoomBaseInfo implements Serializable, Cloneable {
    /** 房屋类型id */
    private long typeId;

    /** 房屋类型名称 */
    private String typeName;

    /** 省份id */
    private long provinceId;

    /** 省份名称 */
    private String provinceName;

    /** 城市id */
    private long cityId;

    /** 城市名 */
    private String cityName;

    /** 区县id */
    private long areaId;

    /** 区县名 */
    private String areaName;

    /** 街道id */
    private long streetId;

    /** 街道名 */
    private String streetName;

    /** 详细地址 */
    private String detailAddress;

    /** 小区名称 */
    private String smallDistrict;

    /** 门牌号 */
    private String houseNumber;

    /** Latitude */
    private String latitude;

    /** Longitude */
    private String longitude;

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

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

    public String getSmallDistrict() {
        return smallDistrict;
    }

    public void setSmallDistrict(String smallDistrict) {
        this.smallDistrict = smallDistrict;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    /** Null or "" gives 0 (no point set yet). */
    public double getLatitude() {
        // Text that is not a number makes Double.parseDouble throw NumberFormatException. For
        // example, "39.9" gives 39.9 and null gives 0, and a stored "0" reads the same as no point
        // at all.
        return !TextUtils.isEmpty(latitude) ? Double.parseDouble(latitude) : 0;
    }

    /**
     * Stored as given, with no check that it parses; a bad value only fails when it is read.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Same rule as the latitude: null or "" reads as 0, and text that is not a number throws.
     */
    public double getLongitude() {
        return !TextUtils.isEmpty(longitude) ? Double.parseDouble(longitude) : 0;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Shallow copy from Object.clone, allowed because the class is Cloneable. Every field is a
     * long or an immutable String, so the copy shares nothing that can change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
