/*
 * Serializable breakdown of a refund into room, deposit, insurance, postage, tax and total amounts
 * as longs, a coupon amount as a double, and a description text, with plain accessors that store
 * values as given.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

public class RefundDetailInfo implements Serializable {

    /**
     * An explicit id keeps serialized instances readable across builds while it is unchanged;
     * changing it makes older data unreadable.
     */
    private static final long serialVersionUID = 7806272631093338411L;

    private long roomamount;

    /**
     * The only fractional amount; the others are whole longs, so adding it to any of them yields a
     * double.
     */
    private double couponamount;

    private long depositamount;

    private long insuranceamount;

    private long postageamount;

    private long taxamount;

    /**
     * Stored as received; nothing here sums the other amounts into it.
     */
    private long totalamount;

    private String refundDesc;

    public long getRoomamount() {
        return roomamount;
    }

    public void setRoomamount(long roomamount) {
        this.roomamount = roomamount;
    }

    public double getCouponamount() {
        return couponamount;
    }

    public void setCouponamount(double couponamount) {
        this.couponamount = couponamount;
    }

    public long getDepositamount() {
        return depositamount;
    }

    public void setDepositamount(long depositamount) {
        this.depositamount = depositamount;
    }

    public long getInsuranceamount() {
        return insuranceamount;
    }

    public void setInsuranceamount(long insuranceamount) {
        this.insuranceamount = insuranceamount;
    }

    public long getPostageamount() {
        return postageamount;
    }

    public void setPostageamount(long postageamount) {
        this.postageamount = postageamount;
    }

    public long getTaxamount() {
        return taxamount;
    }

    public void setTaxamount(long taxamount) {
        this.taxamount = taxamount;
    }

    public long getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(long totalamount) {
        this.totalamount = totalamount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
