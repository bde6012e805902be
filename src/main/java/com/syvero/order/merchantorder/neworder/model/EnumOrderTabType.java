package com.syvero.order.merchantorder.neworder.model;

/** The tabs of the merchant order list: all orders, to handle, to serve (check-in and out) and to comment on. */
public enum EnumOrderTabType {
    ALL(0),
    WaitHandle(1),
    WaitService(2),
    WaitComment(3);

    private final int value;

    EnumOrderTabType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
