/*
 * Lock password actions with integer codes None 0, View 1 and Send 2, read through getValue.
 */
package com.syvero.pms.model;

public enum EnumLockPasswordOperate {
    None(0),
    View(1),
    Send(2);
    private int value;
    private EnumLockPasswordOperate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
