/*
 * Serializable summary of one unit inside a theme. It holds the unit's identity and name, city and
 * scenic spot, coordinates, picture, price fields with a label, favorite and worldwide flags, and
 * a hide-price flag.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;

public class ThemeUnit implements Serializable {
    static final long serialVersionUID = 7779079986650610299L;
    public int ScenicSpotID;
    public double latitude;
    public double longitude;
    /**
     * Prices here are floats, so values are approximate; compare them with a tolerance.
     */
    public float lowestPrice;
    public String pictureURL;
    public int recommendPeopleCount;
    public float finalPrice;
    public int cityID;
    public String cityName;
    public String priceUnitLabel;
    public String ScenicSpotName;
    public int enumCooperationMode;
    public long unitID;
    public String unitName;
    public boolean isFavorite;
    public boolean isWorldwide;
    public int unitInstanceCount;
    public String extension400;
    public float highestPrice;
    public String summary;
    public String houseTypeLabel;
    public String roomCountSummary;
    public int seoScenicSpotId;
    public boolean isHidePrice;
}
