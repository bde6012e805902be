package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The place chosen in the search filter: a district, and in it a street or a metro station (-1 when none); curDistrictName is what the filter bar shows.
 */
public class DistrictSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long districtId = -1;
    private String districtName;
    private long streetId = -1;
    private String streetName;
    private long stationId = -1;
    private String stationName;
    private String curDistrictName;

    /** No district, street or station chosen. */
    public static DistrictSimpleInfo getDefaultDistrictSimpleInfo() {
        return new DistrictSimpleInfo();
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public long getStreetId() {
        return streetId;
    }

    public void setStreetId(long streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public long getStationId() {
        return stationId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getCurDistrictName() {
        return curDistrictName;
    }

    public void setCurDistrictName(String curDistrictName) {
        this.curDistrictName = curDistrictName;
    }
}
