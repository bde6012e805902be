package com.syvero.order.merchantorder.model;

/** Where a guest's request to cancel an order stands with the host. */
public enum EnumHandlerCancelOrderStatus {
    None(0),
    WaitHandler(1),
    CompleteHandler(2);

    private final int type;

    EnumHandlerCancelOrderStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
