package com.syvero.order.merchantorder.model;

/** What the host may do with an order now: nothing, or accept or refuse it. */
public enum EnumOrderOperationFlag {
    None(0),
    ConfirmOrRefuse(1);

    private final int value;

    EnumOrderOperationFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
