package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * A hot landmark offered above the room list: its name, the share of searches that chose it
 * (percent, as text), its type, district and position (as text).
 */
public class SearchHotLandmarkItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String percent;
    private int type;
    private int districtId;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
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
