package com.syvero.hotel.model;

/** The status tabs of the customer's order list, as the order search asks for them. */
public enum EnumCustomerOrderStatus {
    None(0),
    NotPay(1),
    WaitCheckIn(2),
    WaitComment(3);

    private final int value;

    EnumCustomerOrderStatus(int value) {
        this.value = value;
    }

    public int GetValue() {
        return value;
    }

    /** The status of this value; None for an unknown one. */
    public static EnumCustomerOrderStatus valueOf(int value) {
        for (EnumCustomerOrderStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return None;
    }
}
