package com.syvero.hotel.model;

/**
 * The operations that an order allows, as bits of its enumOrderOperationFlag.
 */
public enum EnumOrderOperationFlag {
    PayToHotel(1),
    Cancel(2),
    ShowChat(4),
    ShowC2CMobile(8),
    SeeComment(16),
    CONTACT(32),
    AIRPORT(64),
    Navigation(128),
    UNLOCK(256);

    private final int value;

    EnumOrderOperationFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
