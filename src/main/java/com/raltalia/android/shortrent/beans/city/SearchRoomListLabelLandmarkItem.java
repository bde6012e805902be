package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

/**
 * A landmark chosen as the place of the search: name, type, district and position.
 */
public class SearchRoomListLabelLandmarkItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private long districtId;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getDistrictId() {
        return districtId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
