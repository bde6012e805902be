/*
 * Enumerates description kinds, each with a fixed integer code from 1 to 3, which getValue
 * returns.
 */
package com.syvero.publishhouse.model;

/**
 * <p>描述类型
 */
public enum EnumDescType {
    /**
     * 房源特色描述
     */
    Feature(1),
    /**
     * 地标
     */
    Location(2),
    /**
     * 周边
     */
    Surround(3);

    int value;

    EnumDescType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
