package com.syvero.order.merchantorder.model;

/** The status of an order's deposit; CustomerReject: the guest refused the host's deduction. */
public enum EnumDepositStatus {
    None(0),
    WaitPay(1),
    Paid(2),
    WaitDeduction(3),
    CustomerReject(4),
    Refunded(5);

    private final int value;

    EnumDepositStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean equal(int status) {
        return value == status;
    }
}
