package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A district (or an area of another kind) in the address lists, with its streets (the third level).
 */
public class SCitySecondItemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String districtName;
    private long districtId;
    private com.raltalia.android.shortrent.beans.coordinate.SCoordinate coordinate;
    private ArrayList<SCityThirdItemInfo> subDistrict;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public long getDistrictId() {
        return districtId;
    }

    public com.raltalia.android.shortrent.beans.coordinate.SCoordinate getCoordinate() {
        return coordinate;
    }

    public ArrayList<SCityThirdItemInfo> getSubDistrict() {
        return subDistrict;
    }
}
