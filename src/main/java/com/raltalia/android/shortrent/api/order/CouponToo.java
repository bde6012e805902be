/*
 * Serializable coupon bean built on BaseInfo, carrying the amount and use condition as raw longs
 * with parallel display doubles, plus show, property and an end time kept as a string. It
 * implements Comparable so that coupon lists sort by raw amount.
 */
package com.raltalia.android.shortrent.api.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * The raw Comparable lets Collections.sort order a list of these by amount in ascending order.
 */
public class CouponToo extends BaseInfo implements Comparable {
    /**
     * Fixed so that serialized coupons stay readable when fields are added, as long as the field
     * types stay compatible.
     */
    private static final long serialVersionUID = -7066168028260422481L;
    private long amount;
    private long id;
    private int   show;
    private long  usecondition;
    private double useconditionShow;

    private String endtime;

    private int property;
    private double amountShow;

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getAmountShow() {
        return amountShow;
    }

    public void setAmountShow(double amountShow) {
        this.amountShow = amountShow;
    }

    public long getUsecondition() {
        return usecondition;
    }

    public void setUsecondition(long usecondition) {
        this.usecondition = usecondition;
    }

    public double getUseconditionShow() {
        return useconditionShow;
    }

    public void setUseconditionShow(double useconditionShow) {
        this.useconditionShow = useconditionShow;
    }

    @Override
    public int compareTo(Object another) {
        // Compares the amounts as numbers: 20 sorts before 100. Compared with any object that is
        // not a CouponToo, the result is always -1.
        int result = -1;
        if(another instanceof  CouponToo){
            long amount = this.getAmount();
            long amount2 = ((CouponToo) another).getAmount();
            // Compares explicitly instead of returning (int)(amount - amount2), since casting a
            // long difference to int can flip the sign. For example, with amounts 0 and 2^32 the
            // cast would give 0 instead of -1.
            result = amount < amount2 ? -1 : (amount == amount2 ? 0 : 1);
        }
        return result;
    }
}
