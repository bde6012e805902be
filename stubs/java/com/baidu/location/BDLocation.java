package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix (outside code with native parts, not served). The
 * stand-in client never has a real fix: it hands out a BDLocation of type TypeServerError with no
 * address, so every caller takes its "no fix" branch.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeCacheLocation = 3;
    public static final int TypeOffLineLocation = 4;
    public static final int TypeOffLineLocationFail = 5;
    public static final int TypeOffLineLocationNetworkFail = 6;
    public static final int TypeCriteriaException = 7;
    public static final int TypeNetWorkException = 8;
    public static final int TypeServerError = 9;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private String time = "";

    public BDLocation() {
    }

    public BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public float getRadius() {
        return 0f;
    }

    public double getAltitude() {
        return 0d;
    }

    public float getSpeed() {
        return 0f;
    }

    public float getDirection() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<Poi>();
    }
}
