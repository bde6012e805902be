/*
 * Gift line item for order creation, normally built through create, which leaves the contact and
 * address fields null until the caller assigns them.
 */
package com.syvero.hotel.business.order.model;

public class PackagingGiftCreateOrderInfoVo {
    static final long serialVersionUID = -205198136456042345L;

    /**
     * Sets only id, count and amount; for example, create(5, 2, 30f) gives id 5, count 2 and
     * amount 30, with linkMobile, userName and address still null.
     */
    public static PackagingGiftCreateOrderInfoVo create(int id, int count,
                                                        float amount) {
        PackagingGiftCreateOrderInfoVo giftCreateOrderInfoVo = new PackagingGiftCreateOrderInfoVo();
        giftCreateOrderInfoVo.id = id;
        giftCreateOrderInfoVo.count = count;
        giftCreateOrderInfoVo.amount = amount;
        return giftCreateOrderInfoVo;
    }

    public int id;
    public int count;
    public String linkMobile;
    public float amount;
    public String userName;
    public String address;

}
