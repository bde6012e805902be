package com.raltalia.android.shortrent.beans.city;

import java.io.Serializable;

/**
 * A landmark chosen as the place of the search: name, type, district and position.
 */
public class SearchRoomListLabelLandmarkItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int type;
    private int districtId;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
