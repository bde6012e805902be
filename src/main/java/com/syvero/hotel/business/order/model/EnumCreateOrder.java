/*
 * Labelled kinds of order add-ons, each with an int code and a display name set once in the
 * constructor.
 */
package com.syvero.hotel.business.order.model;

public enum EnumCreateOrder
{
    None(0, ""),
    PreferentialMinus(1, "优惠立减"),
    TravelCar(2, "途游卡"),
    LandlordRedPacket(3, "房东红包"),
    /**
     * Codes restart at 1 here, so Ticket, GiftGoods and Service share 1 to 3 with
     * PreferentialMinus, TravelCar and LandlordRedPacket; getValue alone cannot tell them apart.
     */
    Ticket(1, "门票"),
    GiftGoods(2, "礼品"),
    Service(3, "服务"),
    Insurance(4, "保险"),
    Invoice(5, "发票");

    private int value;
    private String name;

    EnumCreateOrder(int value, String name)
    {
        this.setValue(value);
        this.setName(name);
    }

    public int getValue()
    {
        return this.value;
    }

    private void setValue(int value)
    {
        this.value = value;
    }

    public String getName()
    {
        return this.name;
    }

    private void setName(String name)
    {
        this.name = name;
    }
}
