/*
 * Holds one coupon's id, amount and use condition, with amount and use condition each kept both as
 * a raw value and as a separate display value. toString renders every field in one line.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class Coupon implements Serializable {

    private long id;
    private long amount;
    private double amountShow;
    private long useCondition;
    /**
     * Unlike amountShow this display value is a long, so it cannot hold a fractional part.
     */
    private long useConditionShow;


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

    public long getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(long useCondition) {
        this.useCondition = useCondition;
    }

    public long getUseConditionShow() {
        return useConditionShow;
    }

    public void setUseConditionShow(long useConditionShow) {
        this.useConditionShow = useConditionShow;
    }

    /**
     * Appends every field in declaration order. A freshly constructed coupon prints Coupon{id=0,
     * amount=0, amountShow=0.0, useCondition=0, useConditionShow=0}: the double shows its decimal
     * point and the longs do not.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Coupon{");
        sb.append("id=").append(id);
        sb.append(", amount=").append(amount);
        sb.append(", amountShow=").append(amountShow);
        sb.append(", useCondition=").append(useCondition);
        sb.append(", useConditionShow=").append(useConditionShow);
        sb.append('}');
        return sb.toString();
    }
}
