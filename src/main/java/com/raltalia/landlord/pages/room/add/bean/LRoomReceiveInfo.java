/*
 * Holds a listing's guest rules as plain fields with getters and setters: three time texts, the
 * stay limits in days, two yes-or-no flags and free text. Numbers default to 0, flags to false and
 * texts to null until set.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

/**
 * The listing's house rules for guests: reception hours ("08:00-22:00"), check-in and check-out
 * times, the shortest and longest stay (0 days = no limit), invoices, foreign guests and the
 * free-text rules.
 */
public class LRoomReceiveInfo implements Serializable, Cloneable {
    /** 接待时间 */
    private String receiveTime;

    /** 入住时间 */
    private String checkinTime;

    /** 退房时间 */
    private String checkoutTime;

    /** 最少入住天数 */
    private int minDays;

    /** 最多入住天数, 0 不限 */
    private int maxDays;

    /** 是否提供发票 */
    private boolean isInvoice;

    /** 是否接待外宾 */
    private boolean isReceptionForeigners;

    /** 使用规则 */
    private String useRule;

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public int getMinDays() {
        return minDays;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    /**
     * The boolean field is named isInvoice, while its accessors are isInvoice and setInvoice; the
     * foreigners flag follows the same pattern.
     */
    public void setInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public boolean isReceptionForeigners() {
        return isReceptionForeigners;
    }

    public void setReceptionForeigners(boolean isReceptionForeigners) {
        this.isReceptionForeigners = isReceptionForeigners;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * Shallow copy from Object.clone. All fields are primitives or Strings, so editing the copy
     * leaves this object as it was.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
