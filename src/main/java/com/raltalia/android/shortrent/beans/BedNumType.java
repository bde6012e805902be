/*
 * Bed count choices, each with an int value and a label; 0 means no limit and 4 stands for four or
 * more.
 */
package com.raltalia.android.shortrent.beans;

public enum BedNumType {
    BedNumNone(0, "不限"),
    BedNum1(1, "1"),
    BedNum2(2, "2"),
    BedNum3(3, "3"),
    BedNum4(4, "4+");

    private int typeValue;
    private String name;

    BedNumType(int typeValue, String name) {
        this.typeValue = typeValue;
        this.name = name;
    }

    public int getTypeValue() {
        return typeValue;
    }

    /**
     * Returns the label such as "4+", not the constant name from name().
     */
    public String getName() {
        return name;
    }
}
