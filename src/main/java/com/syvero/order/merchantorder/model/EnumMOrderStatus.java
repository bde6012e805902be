package com.syvero.order.merchantorder.model;

import android.content.Context;

/** The tabs of the (older) merchant order list: the orders of one status each, None for all. */
public enum EnumMOrderStatus {
    None(0, "全部"),
    WaitConfirm(1, "待确认"),
    WaitCheckIn(2, "待入住"),
    HasCheckIn(3, "已入住"),
    HasCheckout(4, "已离店"),
    Cancelled(5, "已取消");

    private final int value;
    private final String name;

    EnumMOrderStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName(Context context) {
        return name;
    }
}
