/*
 * Order status as enum constants with consecutive int codes 0 to 4, each with a display label.
 */
package com.syvero.hotel.business.order.model;

public enum EnumWorldOrderStatus {
    None(0, ""), WaitPay(1, "待支付"), WaitConfirm(2, "待确认"), Finish(3, "已完成"), Cancel(4, "已取消");

    private int value;
    private String name;

    private EnumWorldOrderStatus(int nValue, String strName) {
        this.setValue(nValue);
        this.setName(strName);
    }

    public int getValue() {
        return this.value;
    }

    private void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    private void setName(String name) {
        this.name = name;
    }

    /**
     * Linear search for the constant with this code; anything outside 0 to 4 returns None, e.g.
     * valueOf(2) gives WaitConfirm and valueOf(7) gives None.
     */
    public static EnumWorldOrderStatus valueOf(int nValue) {
        EnumWorldOrderStatus[] items = EnumWorldOrderStatus.values();
        for (EnumWorldOrderStatus item : items) {
            if (item.getValue() == nValue) {
                return item;
            }
        }
        return EnumWorldOrderStatus.None;
    }
}
