package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/** A change of an order's dates or rooms: before and now, the fine it cost and a hint. */
public class OrderChangeInfo implements Serializable {

    static final long serialVersionUID = 1L;

    public String preCheckInDate;
    public String preCheckOutDate;
    public int preBookingCount;
    public String nowCheckInDate;
    public String nowCheckOutDate;
    public int nowBookingCount;
    public double fineAmount;
    public String warmHint;
}
