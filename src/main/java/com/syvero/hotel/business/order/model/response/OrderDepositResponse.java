/*
 * Deposit terms made of an amount plus flags for online deposit and credit support, used in
 * price-calculation requests and in house info.
 */
package com.syvero.hotel.business.order.model.response;

public class OrderDepositResponse {
    static final long serialVersionUID = -6856633033015087303L;
    /**
     * Defaults to 0.0f with both flags false, and no setter ties the amount to either flag.
     */
    private float depositAmount;
    private boolean onlineDeposit;
    private boolean supportCredit;

    public float getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }

    public boolean isOnlineDeposit() {
        return onlineDeposit;
    }

    public void setOnlineDeposit(boolean onlineDeposit) {
        this.onlineDeposit = onlineDeposit;
    }

    public boolean isSupportCredit() {
        return supportCredit;
    }

    public void setSupportCredit(boolean supportCredit) {
        this.supportCredit = supportCredit;
    }
}
