/*
 * Status of a unit order as enum constants with sparse int codes 0, 1, 3, 5 and 10, each with a
 * display label.
 */
package com.syvero.hotel.business.order.model;

public enum EnumUnitOrderStatus {
    None(0, ""), Pending(1, "新单"), Closed(3, "关闭"), Cancelled(5, "取消"), Deleted(10, "删除");

    private int value;
    private String name;

    private EnumUnitOrderStatus(int nValue, String strName) {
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
     * Maps an int code back to a constant by linear search; gaps such as 2 or 4 and any other
     * unknown code return None, the same as an explicit 0.
     */
    public static EnumUnitOrderStatus valueOf(int nValue) {
        EnumUnitOrderStatus[] items = EnumUnitOrderStatus.values();
        for (EnumUnitOrderStatus item : items) {

            if (item.getValue() == nValue) {
                return item;
            }
        }
        return EnumUnitOrderStatus.None;
    }

}
