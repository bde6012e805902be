/*
 * Plain serializable holder for one payment row; only payPrice is numeric, and the other fields
 * are strings passed through as given.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * One payment of a settlement: when and how much (fen) was paid, its state (a frozen one with its reason) and the account it went to.
 */
public class ListSettlementDetailItem implements Serializable {
    /**
     * A string, so its date format is whatever the sender used; nothing here parses it.
     */
    private String payDay;
    /**
     * Whole fen in a long: 12345 means 123.45 yuan, so divide by 100 only when showing it.
     */
    private long payPrice;
    /**
     * Free text, not an enum, so any comparison against it depends on exact spelling.
     */
    private String payState;
    private String payType;
    /**
     * Only meaningful for a frozen payment; otherwise it can be null.
     */
    private String freezeReason;
    private String receiveType;
    private String receiveName;
    /**
     * Held as text, so account numbers with leading zeros keep them.
     */
    private String receiveAccount;

    public String getPayDay() {
        return payDay;
    }

    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }

    public long getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(long payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFreezeReason() {
        return freezeReason;
    }

    public void setFreezeReason(String freezeReason) {
        this.freezeReason = freezeReason;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }
}
