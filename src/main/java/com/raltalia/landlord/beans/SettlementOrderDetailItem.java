/*
 * Carries the order behind a settlement as serializable fields, each with a getter and a setter,
 * and has no logic of its own. Unlike SettlementItem, the order id and the state are strings here,
 * so matching the two needs a conversion.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The order a settlement belongs to (dates "yyyy-MM-dd").
 */
public class SettlementOrderDetailItem implements Serializable {
    private String orderId;
    private String orderState;
    private String roomTitle;
    /**
     * Number of rooms on the order; it is zero when never set.
     */
    private int roomNum;
    /**
     * Check-in and check-out days are stored as given; nothing here parses or validates the
     * "yyyy-MM-dd" form.
     */
    private String checkInDay;
    private String checkOutDay;
    private String checkInPerson;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getCheckInDay() {
        return checkInDay;
    }

    public void setCheckInDay(String checkInDay) {
        this.checkInDay = checkInDay;
    }

    public String getCheckOutDay() {
        return checkOutDay;
    }

    public void setCheckOutDay(String checkOutDay) {
        this.checkOutDay = checkOutDay;
    }

    public String getCheckInPerson() {
        return checkInPerson;
    }

    public void setCheckInPerson(String checkInPerson) {
        this.checkInPerson = checkInPerson;
    }
}
