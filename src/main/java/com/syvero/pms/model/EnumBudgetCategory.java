/*
 * Maps each budget category to a fixed integer code; getValue unboxes the stored Integer to an
 * int.
 */
package com.syvero.pms.model;

public enum EnumBudgetCategory {
    Default(0),//默认
    Deposit(1), // 押金
    RoomCharge(2); // 房费

    private Integer value;

    private EnumBudgetCategory(Integer value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
