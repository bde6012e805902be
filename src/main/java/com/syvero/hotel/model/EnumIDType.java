package com.syvero.hotel.model;

/** The documents a check-in person can be registered with: value sent to the server, and its name. */
public enum EnumIDType {
    ID(1, "身份证"),
    Passport(2, "护照"),
    OfficerID(3, "军官证");

    private final int value;
    private final String name;

    EnumIDType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** The type with this value; ID for an unknown one. */
    public static EnumIDType valueOf(int value) {
        for (EnumIDType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ID;
    }
}
