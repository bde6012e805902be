/*
 * Identity document types, each with an integer code and a display label; toString returns the
 * label so the constants can fill a picker directly.
 */
package com.syvero.pms.model;

import java.util.ArrayList;
import java.util.List;

public enum EnumIdentityCardType {
    None(0, "无"),
    IDCard(1, "身份证"),
    Passport(2, "护照"),
    HongKongMacaoPermit(3, "港澳证"),
    MTP(4, "台胞证"),
    LSSFZ(5, "临时身份证"),
    HKB(6, "户口簿");

    private Integer value; //键值
    private String name;   //名称

    private EnumIdentityCardType(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so this changes the code that every caller sees
     * for that constant.
     */
    public void setValue(Integer value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * Builds a new list in declaration order, leaving out None because its code is 0; the other
     * six types remain.
     */
    public static List<EnumIdentityCardType> getValues() {
        List<EnumIdentityCardType> list = new ArrayList<>();
        EnumIdentityCardType[] types = EnumIdentityCardType.values();
        for (EnumIdentityCardType type : types) {
            if (type.getValue() != 0) {
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Scans the constants for a matching code and falls back to None, e.g. fromId(2) gives
     * Passport and fromId(9) gives None.
     */
    public static EnumIdentityCardType fromId(int id) {
        List<EnumIdentityCardType> list = new ArrayList<>();
        EnumIdentityCardType[] types = EnumIdentityCardType.values();
        for (EnumIdentityCardType type : types) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return None;
    }
}
