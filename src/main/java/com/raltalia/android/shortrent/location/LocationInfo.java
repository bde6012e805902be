/*
 * Holds one location fix as plain values: city code and name, province, district, address,
 * latitude, longitude, radius and a time string, each written through a setter. Only cityCode can
 * be read back through this class, and the whole object is Serializable.
 */
package com.raltalia.android.shortrent.location;

import java.io.Serializable;

/**
 * A fix from the Baidu location client: the point, its accuracy and time, and the address when asked for.
 */
public class LocationInfo implements Serializable {

    /**
     * Fixed serialization version. If it changes, instances serialized before the change fail to
     * read back.
     */
    private static final long serialVersionUID = 1L;

    private int cityCode;
    private String cityName;
    private String province;
    private String district;
    private String address;
    private double latitude;
    private double longitude;
    private float radius;
    private String locationTime;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }
}
