package com.syvero.order.merchantorder.model.response;

import java.io.Serializable;

/**
 * The deposit of an order: its amount and status (see EnumDepositStatus), a deduction the host
 * asked for and what the guest agreed to, and the seconds left before it is refunded by itself.
 */
public class MOrderDeposit implements Serializable {

    static final long serialVersionUID = 1L;

    public String currencySymbol;
    public double depositAmount;
    public int depositStatus;
    public String statusMessage;
    public double fineAmount;
    public double customerAgreedFineAmount;
    public String deductionReason;
    /** The host may still ask for a deduction. */
    public boolean isOperable;
    public long autoRefundTick;

    public String getCurrencySymbol() {
        return currencySymbol == null ? "\u00a5" : currencySymbol;
    }

    public long getAutoRefundTick() {
        return autoRefundTick;
    }
}
