package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * A house as an article links it.
 */
public class MobileSearchHouseItemVo implements Serializable {
    static final long serialVersionUID = 3558181405382213635L;
    public long unitId;
    public String unitName;
    public String defaultPicture;
    public float finalPrice;
}
