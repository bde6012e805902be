package com.syvero.order.merchantorder.model;

/** The status of a merchant order (the codes of the order API, as the hotel side numbers them). */
public enum EnumOrderStatus {
    None(0),
    WaitPay(1),
    WaitConfirm(2),
    Booked(3),
    CheckIn(4);

    private final int value;

    EnumOrderStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
