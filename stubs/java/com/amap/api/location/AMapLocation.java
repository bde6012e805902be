package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix (outside code, not served in this form): a Location with
 * the address parts that the AMap service adds.
 */
public class AMapLocation extends Location {

    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String poiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    /** The name of the place of interest at the fix, when the service names one. */
    public String getPoiName() {
        return poiName;
    }
}
