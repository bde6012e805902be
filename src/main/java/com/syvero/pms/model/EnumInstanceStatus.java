/*
 * Two-state room instance status, Opened as 1 and Closed as 2, exposed through getValue.
 */
package com.syvero.pms.model;

public enum EnumInstanceStatus {

    Opened(1),

    Closed(2);

    private int value;

    private EnumInstanceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
