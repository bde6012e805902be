package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;

/**
 * A page of a room's orders and how many there are in all.
 */
public class HouseOrderListResponse implements Serializable {

    private HouseOrderBean[] orders;
    private int totalNumber;

    public HouseOrderBean[] getOrders() {
        return orders;
    }

    public int getTotalNumber() {
        return totalNumber;
    }
}
