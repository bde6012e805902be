package com.syvero.order.merchantorder.neworder.model;

/** A filter of the "all orders" tab; None: no filter chosen (the filters' own codes come from the server). */
public enum EnumOrderSecondTabType {
    None(-1);

    private final int value;

    EnumOrderSecondTabType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
