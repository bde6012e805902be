/*
 * Direction of a payment, InCome as 1 and OutCome as 2, read through getValue.
 */
package com.syvero.pms.model;

public enum EnumPaymentDirection {

    InCome(1),

    OutCome(2);

    private int value;

    private EnumPaymentDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
