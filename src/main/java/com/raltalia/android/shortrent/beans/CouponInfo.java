/*
 * Holds one coupon. Most fields are read-only; only id, state and showInstruction have setters, so
 * callers can change a coupon's state and toggle its instructions without building a new object.
 * When showType is 1, the item is a link row to getCouponsUrl rather than a coupon.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A coupon of the user's (from the API).
 */
public class CouponInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized coupons readable after fields are added.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private int type;
    private String name;
    private String subName;
    private String condition;
    private String useConditionDesc;
    /**
     * The expiry is kept as text; nothing here parses it as a date.
     */
    private String expiretime;
    private int state;
    private long amount;
    private long activityid;
    private long channelno;
    private String instruction;
    private int showType;
    private String getCouponsUrl;
    private boolean showInstruction;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getCondition() {
        return condition;
    }

    public String getUseConditionDesc() {
        return useConditionDesc;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getAmount() {
        return amount;
    }

    public long getActivityid() {
        return activityid;
    }

    public long getChannelno() {
        return channelno;
    }

    public String getInstruction() {
        return instruction;
    }

    /** 1: a row that leads to getting coupons (getGetCouponsUrl) instead of a coupon. */
    public int getShowType() {
        return showType;
    }

    public String getGetCouponsUrl() {
        return getCouponsUrl;
    }

    /** Whether the list shows the coupon's instructions opened (the user toggles it). */
    public boolean isShowInstruction() {
        return showInstruction;
    }

    /**
     * The flag is stored on the coupon rather than in a row view, so the open or closed state
     * stays with the item when the list binds its rows again.
     */
    public void setShowInstruction(boolean showInstruction) {
        this.showInstruction = showInstruction;
    }
}
