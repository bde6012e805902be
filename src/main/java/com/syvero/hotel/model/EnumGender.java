package com.syvero.hotel.model;

/** The user's gender as the user API codes it. */
public enum EnumGender {
    MALE(1), FEMALE(2);

    private final int value;

    EnumGender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
