package com.syvero.hotel.model;

/** Bits of UserInfo.enumAccountValidationFlag: which contacts the user has verified. */
public enum EnumAccountValidationFlag {
    Mobile(1), Email(2);

    private final int value;

    EnumAccountValidationFlag(int value) {
        this.value = value;
    }

    public int GetValue() {
        return value;
    }
}
