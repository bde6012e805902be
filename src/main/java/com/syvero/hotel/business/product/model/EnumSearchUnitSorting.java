package com.syvero.hotel.business.product.model;

/**
 * How a house search is sorted; the value is what the search API takes.
 */
public enum EnumSearchUnitSorting {
    BySyveroRecommendedDescending(0),
    ByDistanceAscending(3);

    private final int value;

    EnumSearchUnitSorting(int value) {
        this.value = value;
    }

    public int GetValue() {
        return value;
    }
}
