package com.raltalia.android.shortrent.modules.location;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Where the user is: the city (id, name, pinyin), district and street, and the point. Built from
 * a location fix, or from the API's answer to the "location" request.
 */
public class LocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int cityId;
    private String cityName;
    private String cityPinyin;
    private String streetName;
    private String district;
    private double latitude;
    private double longitude;

    public LocationInfo(int cityId, String cityName, String streetName, String district, double latitude,
            double longitude) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.streetName = streetName;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** From the API: cityId, cityName, cityPinyin, district, street, latitude and longitude. */
    public LocationInfo(JSONObject json) {
        this(json.optInt("cityId"), json.optString("cityName"), json.optString("street"), json.optString("district"),
                json.optDouble("latitude", 0), json.optDouble("longitude", 0));
        this.cityPinyin = json.optString("cityPinyin");
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
