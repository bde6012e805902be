/*
 * Serializable data holder for a refund's state: text fields for state, description, help link,
 * reason, landlord mobile and the apply, response and cancel dates, mostly int amounts, three
 * could-back flags, an int button type and a nested RefundDetailInfo breakdown. Accessors only
 * store and return values; nothing computes or checks them, and fields never set stay at the Java
 * defaults of 0, false or null.
 */
package com.raltalia.android.shortrent.modules.order.bean;

import java.io.Serializable;

public class GetRefundDetailInfo implements Serializable {

    private String refundState;
    private String refundDesc;
    private String helpUrl;
    private int refundAmount;
    private int couldBackAmount;
    /**
     * Kept as a String, unlike couldBackAmount beside it, so it carries text rather than a number.
     */
    private String couldBackCoupon;
    private int depositAmount;
    /**
     * Also a String, while the deposit and ticket amounts are ints.
     */
    private String insuranceAmount;
    private int ticketAmount;
    private String refundReason;
    /**
     * Dates are plain Strings with no format enforced here.
     */
    private String applyDate;
    private String responseDate;
    private String cancelDate;
    private String landlordMobile;
    /**
     * The three could-back flags default to false when never set.
     */
    private boolean depositCouldBack;
    private boolean insuranceCouldBack;
    private boolean ticketCouldBack;
    /**
     * An int code whose values are not interpreted here; 0 when unset.
     */
    private int bottomBtnType;
    
    /**
     * Same RefundDetailInfo type that GetRefundInfo also carries, holding the per-item amount
     * breakdown.
     */
    private RefundDetailInfo refundDetail;
    
    public String getRefundState() {
        return refundState;
    }
    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }
    public String getRefundDesc() {
        return refundDesc;
    }
    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
    public String getHelpUrl() {
        return helpUrl;
    }
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
    /**
     * The accessor name is spelled refundAmont while the field is refundAmount, so accessor-based
     * mapping sees a refundAmont property and field-based mapping sees refundAmount.
     */
    public int getRefundAmont() {
        return refundAmount;
    }
    public void setRefundAmont(int refundAmont) {
        this.refundAmount = refundAmont;
    }
    public int getCouldBackAmount() {
        return couldBackAmount;
    }
    public void setCouldBackAmount(int couldBackAmount) {
        this.couldBackAmount = couldBackAmount;
    }
    public String getCouldBackCoupon() {
        return couldBackCoupon;
    }
    public void setCouldBackCoupon(String couldBackCoupon) {
        this.couldBackCoupon = couldBackCoupon;
    }
    public int getDepositAmount() {
        return depositAmount;
    }
    public void setDepositAmount(int depositAmount) {
        this.depositAmount = depositAmount;
    }
    public String getInsuranceAmount() {
        return insuranceAmount;
    }
    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }
    public int getTicketAmount() {
        return ticketAmount;
    }
    public void setTicketAmount(int ticketAmount) {
        this.ticketAmount = ticketAmount;
    }
    /**
     * Same split as refundAmount: the accessors use refundReson and the field is refundReason.
     */
    public String getRefundReson() {
        return refundReason;
    }
    public void setRefundReson(String refundReson) {
        this.refundReason = refundReson;
    }
    public String getApplyDate() {
        return applyDate;
    }
    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
    public String getResponseDate() {
        return responseDate;
    }
    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }
    public String getCancelDate() {
        return cancelDate;
    }
    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }
    public String getLandlordMobile() {
        return landlordMobile;
    }
    public void setLandlordMobile(String landlordMobile) {
        this.landlordMobile = landlordMobile;
    }
    public boolean isDepositCouldBack() {
        return depositCouldBack;
    }
    public void setDepositCouldBack(boolean depositCouldBack) {
        this.depositCouldBack = depositCouldBack;
    }
    public boolean isInsuranceCouldBack() {
        return insuranceCouldBack;
    }
    public void setInsuranceCouldBack(boolean insuranceCouldBack) {
        this.insuranceCouldBack = insuranceCouldBack;
    }
    public boolean isTicketCouldBack() {
        return ticketCouldBack;
    }
    public void setTicketCouldBack(boolean ticketCouldBack) {
        this.ticketCouldBack = ticketCouldBack;
    }
    public int getBottomBtnType() {
        return bottomBtnType;
    }
    public void setBottomBtnType(int bottomBtnType) {
        this.bottomBtnType = bottomBtnType;
    }
    public RefundDetailInfo getRefundDetail() {
        return refundDetail;
    }
    public void setRefundDetail(RefundDetailInfo refundDetail) {
        this.refundDetail = refundDetail;
    }
    
    
    
}
