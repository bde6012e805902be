/*
 * Gift line in an order, gift ID plus count; create builds one in a single call, e.g. create(7, 2)
 * for two of gift 7.
 */
package com.syvero.hotel.business.order.model;

public class OrderGiftProductInfo
{
	static final long serialVersionUID = 2574523344915797954L;
    public int GiftID;//GiftProductInfoModel Int 赠品id
    public int GiftCount;//Int 赠品数量

    public static OrderGiftProductInfo create(int GiftID, int GiftCount)
    {
        OrderGiftProductInfo orderGift = new OrderGiftProductInfo();
        orderGift.GiftID = GiftID;
        orderGift.GiftCount = GiftCount;
        return orderGift;
    }
}
