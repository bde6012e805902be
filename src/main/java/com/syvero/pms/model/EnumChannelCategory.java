/*
 * Pairs each channel category with a fixed integer code, kept in a private field.
 */
package com.syvero.pms.model;

public enum EnumChannelCategory {
    None(0),
    Default(1), // 普通渠道
    SyveroDefault(2); // 默认渠道

    private Integer value;

    private EnumChannelCategory(Integer value) {
        this.value = value;
    }
}
