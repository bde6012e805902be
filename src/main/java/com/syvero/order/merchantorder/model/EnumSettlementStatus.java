package com.syvero.order.merchantorder.model;

/** Where the payment of an order to the host stands. */
public enum EnumSettlementStatus {
    NotTransfer(0),
    WaitTransfer(1),
    FailTransfer(2),
    Transfered(3);

    private final int value;

    EnumSettlementStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
