/*
 * Lists the display states of a flash-sale product button. Each state pairs a numeric code with
 * its label text, and UNDEFINED has an empty label.
 */
package com.syvero.hotel.business.sale.model;

public enum EnumSaleProductState {
    /**
     * 秒杀商品各个状态。未定义，开抢提醒，取消提醒，即将开始，立即抢订，已售罄。
     */
    UNDEFINED(0, ""),
    ADD_ALERT(1, "开抢提醒"),
    CANCEL_ALERT(2, "取消提醒"),
    WILL_START(3, "即将开始"),
    TO_BOOK(4, "立即抢订"),
    SOLD_OUT(5, "已售罄");

    public int value;
    public String text;

    EnumSaleProductState(int value, String text) {
        this.value = value;
        this.text = text;
    }
}
