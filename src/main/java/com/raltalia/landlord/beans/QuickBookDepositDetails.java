/*
 * Holds the deposit details for quick booking: an amount and a lower amount, descriptive and tip
 * text, two links, a colour value for the amount text, and flags for whether recharge and refund
 * are offered. Plain getters and setters only.
 */
package com.raltalia.landlord.beans;

public class QuickBookDepositDetails {
    private String refundTips;
    private String learnMoreUrl;
    private String desc;
    private String recordUrl;
    private int amount;
    /**
     * Kept as an int, as its comment marks it a colour. Its setter takes the parameter
     * amountDescColour but writes this same field.
     */
    private int amountDescColor;//Color
    /**
     * A separate int beside amount; nothing here compares the two or derives one from the other.
     */
    private int lowAmount;
    /**
     * showRecharge and showRefund are independent, so both may be true or both false.
     */
    private boolean showRecharge;
    private boolean showRefund;
    private String amountDesc;

    public String getRefundTips() {
        return refundTips;
    }

    public void setRefundTips(String refundTips) {
        this.refundTips = refundTips;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }

    public void setLearnMoreUrl(String learnMoreUrl) {
        this.learnMoreUrl = learnMoreUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLowAmount() {
        return lowAmount;
    }

    public void setLowAmount(int lowAmount) {
        this.lowAmount = lowAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public void setAmountDesc(String amountDesc) {
        this.amountDesc = amountDesc;
    }

    public boolean isShowRecharge() {
        return showRecharge;
    }

    public void setShowRecharge(boolean showRecharge) {
        this.showRecharge = showRecharge;
    }

    public boolean isShowRefund() {
        return showRefund;
    }

    public void setShowRefund(boolean showRefund) {
        this.showRefund = showRefund;
    }

    public int getAmountDescColor() {
        return amountDescColor;
    }

    public void setAmountDescColor(int amountDescColour) {
        this.amountDescColor = amountDescColour;
    }
}
