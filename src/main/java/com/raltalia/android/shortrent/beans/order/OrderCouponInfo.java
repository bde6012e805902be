package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

/**
 * A coupon on an order: its id, name, alias (the amount as shown), description, kind (type) and
 * amount in fen, and how the order page shows it (showType 1 grey, 2 usable with an arrow, 3 not
 * used yet).
 */
public class OrderCouponInfo implements Serializable {
    private String id;
    private String name;
    private String alias;
    private String desc;
    private int type;
    private double amount;
    private int showType;
    /** Whether this is the largest discount the order can get. */
    private boolean isMaxCoupon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isMaxCoupon() {
        return isMaxCoupon;
    }
}
