package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Where a position lies: the city (id and name) and the address that the geocoder found.
 */
public class GeocoderModel implements Serializable {
    static final long serialVersionUID = 1L;

    public int cityId;
    public String cityName;
    public String address;
}
