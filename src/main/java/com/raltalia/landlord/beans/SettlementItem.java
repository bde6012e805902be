/*
 * Holds one settlement record as plain serializable fields, each with a getter and a setter. There
 * is no logic here, so any rule about the amounts or the state belongs to the code that fills or
 * reads it.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * An order in the settlement records: what has been paid out and what is still due (fen), its stay and state.
 */
public class SettlementItem implements Serializable {
    private long orderId;
    /**
     * Both totals are long, so large sums in fen still fit; they are independent values and
     * nothing here keeps them consistent with each other.
     */
    private long cumulativePayTotal;
    private long needPayTotal;
    /**
     * The stay days are kept as the strings received, and no format is checked.
     */
    private String checkinDay;
    private String checkoutDay;
    private String roomName;
    private int state;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCumulativePayTotal() {
        return cumulativePayTotal;
    }

    public void setCumulativePayTotal(long cumulativePayTotal) {
        this.cumulativePayTotal = cumulativePayTotal;
    }

    public long getNeedPayTotal() {
        return needPayTotal;
    }

    public void setNeedPayTotal(long needPayTotal) {
        this.needPayTotal = needPayTotal;
    }

    public String getCheckinDay() {
        return checkinDay;
    }

    public void setCheckinDay(String checkinDay) {
        this.checkinDay = checkinDay;
    }

    public String getCheckoutDay() {
        return checkoutDay;
    }

    public void setCheckoutDay(String checkoutDay) {
        this.checkoutDay = checkoutDay;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
