/*
 * Same three codes as EnumCommentStatus (0, 1, 2), but with no lookup from an int.
 */
package com.syvero.hotel.model;

public enum EnumCustomerCommentStatus {
    None(0),
    WaitCommented(1),
    Commented(2);

    private EnumCustomerCommentStatus(int value) {
        this.value = value;
    }

    private int value;

    public int GetValue() {
        return value;
    }
}
