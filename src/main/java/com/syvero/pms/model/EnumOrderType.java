/*
 * Order payment types with integer codes 2 to 4 and display labels; toString gives the label.
 */
package com.syvero.pms.model;

public enum EnumOrderType {
    ArrivalPay(2, "到店现付"),
    PartialPrePay(3, "部分预付"),
    TotalPrePay(4, "全额预付");

    private Integer value; //键值
    private String name;   //名称

    private EnumOrderType(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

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
     * Unknown codes fall back to ArrivalPay, so fromId(1) and fromId(2) both give ArrivalPay,
     * while fromId(4) gives TotalPrePay.
     */
    public static EnumOrderType fromId(int id) {
        for (EnumOrderType type : EnumOrderType.values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return ArrivalPay;
    }
}
