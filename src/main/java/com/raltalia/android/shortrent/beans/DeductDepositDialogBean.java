/*
 * Carries a deposit deduction's order id, amount and further text to the dialog that shows it. The
 * amount is a string, so no arithmetic is done on it here.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * A deposit deduction that the landlord asks for (pushed), shown to the tenant as a dialog.
 */
public class DeductDepositDialogBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The order id is a String, so ids are compared as text.
     */
    private String orderId;
    private String amount;
    private String more;
    private boolean is_startSoftwareInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setIs_startSoftwareInfo(boolean is_startSoftwareInfo) {
        this.is_startSoftwareInfo = is_startSoftwareInfo;
    }
}
