package com.syvero.hotel.business.product.search.model;

/**
 * The kind of a search condition (type of SearchUnitSelection).
 */
public enum EnumSearchLabelType {
    DESTINATION(1),
    CHECKINDATE(2),
    CHECKOUTDATE(3),
    LOCATION(5),
    DISTANCE(6),
    SORT(7);

    public final int type;

    EnumSearchLabelType(int type) {
        this.type = type;
    }

    public int getValue() {
        return type;
    }
}
