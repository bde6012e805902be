/*
 * Describes one coupon with an id, an amount and a use condition in raw and display forms, an end
 * time, an alias, discount texts and two integer fields. Coupons are ordered by their raw amount,
 * so a list sorts ascending by it. Comparable is implemented raw, so compareTo receives Object and
 * checks the type itself.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class CouponToo extends BaseInfo implements Comparable {
    private static final long serialVersionUID = -7066168028260422481L;

    private long id;

    private long amount;

    private double amountShow;

    private long usecondition;

    private double useconditionShow;

    /**
     * Kept as text; nothing in this class parses it or compares it.
     */
    private String endtime;

    private String typeAlias;

    private String discountInfo;

    private String discountDesc;

    private int show;

    private int property;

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

    public String getTypeAlias() {
        return typeAlias;
    }

    public void setTypeAlias(String typeAlias) {
        this.typeAlias = typeAlias;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    /**
     * Uses explicit less, equal and greater tests instead of subtracting, because the difference
     * of two longs such as Long.MAX_VALUE and -1 overflows and flips sign. For example, amounts
     * 500 and 1000 give -1, 1000 and 500 give 1, and equal amounts give 0.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof CouponToo) {
            long srcAmount = getAmount();
            long tarAmount = ((CouponToo) another).getAmount();
            return srcAmount < tarAmount ? -1 : (srcAmount == tarAmount ? 0 : 1);
        } else {
            // Any argument that is not a CouponToo, null included, falls through to -1, so this
            // coupon ranks first.
            return -1;
        }
    }
}
