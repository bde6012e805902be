package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * A city to pick on the discovery page, with its icon and its checked icon.
 */
public class DiscoveryCityVo implements Serializable {
    static final long serialVersionUID = 708044455504082346L;
    public int cityId;
    public String cityName;
    public String icon;
    public String iconSelected;
}
