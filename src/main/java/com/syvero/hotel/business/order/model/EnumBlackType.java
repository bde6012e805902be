/*
 * Blacklist level with an int code per constant, decoded from the int type in a blacklist check
 * result.
 */
package com.syvero.hotel.business.order.model;

public enum EnumBlackType {
    NONE(0), GRAY_LEVEL1(1), GRAY_LEVEL2(2), BLACK(3), WHITE(4);

    private final int value;

    EnumBlackType(int value) {
        this.value = value;
    }

    private int getValue() {
        return this.value;
    }

    /**
     * Maps codes 0 to 4 to their constants; any other int falls back to NONE, so an unknown code
     * reads the same as 0.
     */
    public static EnumBlackType valueOf(int value) {
        switch (value) {
            case 0:
                return EnumBlackType.NONE;
            case 1:
                return EnumBlackType.GRAY_LEVEL1;
            case 2:
                return EnumBlackType.GRAY_LEVEL2;
            case 3:
                return EnumBlackType.BLACK;
            case 4:
                return EnumBlackType.WHITE;
            default:
                return EnumBlackType.NONE;
        }
    }
}
