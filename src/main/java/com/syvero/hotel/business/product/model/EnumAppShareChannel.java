package com.syvero.hotel.business.product.model;

/**
 * The channels a page can be shared to; each value is a bit of a channel set.
 */
public enum EnumAppShareChannel {
    Weixin(1),
    WeixinFriends(2),
    SinaWeibo(4),
    Msg(8);

    private final int value;

    EnumAppShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
