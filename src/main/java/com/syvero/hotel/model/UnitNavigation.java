/*
 * Holds what locating one unit needs: its id and name, address, traffic text, map URLs, and
 * latitude and longitude.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class UnitNavigation implements Serializable {
    static final long serialVersionUID = 8888367146274570538L;

    public long unitID;

    public String unitName;

    public String address;

    public String traffic;

    public String mapUrl;

    public double latitude;

    public double longitude;
    
    public String residentialQuarterMapURL;
}
