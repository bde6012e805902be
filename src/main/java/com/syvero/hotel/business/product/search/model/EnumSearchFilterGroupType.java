package com.syvero.hotel.business.product.search.model;

/**
 * The kind of a group of search conditions (gType of SearchUnitFilterGroup).
 */
public enum EnumSearchFilterGroupType {
    Sort(2);

    public final int type;

    EnumSearchFilterGroupType(int type) {
        this.type = type;
    }
}
