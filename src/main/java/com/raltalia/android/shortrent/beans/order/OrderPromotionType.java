/*
 * Maps three order promotion kinds to the int codes 0, 1 and 2, which getTypeValue returns.
 */
package com.raltalia.android.shortrent.beans.order;

/**
 * 订单优惠类型
 */
public enum OrderPromotionType {

    None(0),   // 无优惠代金券

    Cash(1),    // 现金类

    Cut(2);     //直接优惠,减等额的钱

    private int typeValue;

    private OrderPromotionType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return this.typeValue;
    }

}
