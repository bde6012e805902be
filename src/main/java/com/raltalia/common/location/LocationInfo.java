package com.raltalia.common.location;

/**
 * A located position: which provider found it (a LocationManager provider, or the cell lookup),
 * its address and city code, and the point.
 */
public class LocationInfo {

    private final String provider;
    private final String address;
    private final int cityCode;
    private final double latitude;
    private final double longitude;

    public LocationInfo(String provider, String address, int cityCode, double latitude, double longitude) {
        this.provider = provider;
        this.address = address;
        this.cityCode = cityCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvider() {
        return provider;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
