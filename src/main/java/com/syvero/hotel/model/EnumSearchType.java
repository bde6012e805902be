package com.syvero.hotel.model;

/** Which vouchers a list asks for: those still usable, or those used or expired. */
public enum EnumSearchType {
    AVAILABLE(1), UNAVAILABLE(2);

    private final int value;

    EnumSearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
