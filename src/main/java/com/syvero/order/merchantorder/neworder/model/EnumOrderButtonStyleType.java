package com.syvero.order.merchantorder.neworder.model;

/** How an order button is drawn: on a background (with a border), or as text with an icon. */
public enum EnumOrderButtonStyleType {
    NONE(0),
    BACK_GROUND(1),
    ICON(2);

    private final int value;

    EnumOrderButtonStyleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The style of a value; an unknown value is NONE. */
    public static EnumOrderButtonStyleType getByValue(int value) {
        for (EnumOrderButtonStyleType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NONE;
    }
}
