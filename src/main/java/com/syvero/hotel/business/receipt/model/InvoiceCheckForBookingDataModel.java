/*
 * Holds the booking-time invoice check reply: a support flag, a tip text, a help URL and a nested
 * price rule. It exposes them only through getters and setters. It is Serializable, so it can be
 * put into Intents and Bundles as long as its nested rule is too.
 */
package com.syvero.hotel.business.receipt.model;

import java.io.Serializable;

public class InvoiceCheckForBookingDataModel implements Serializable {
    static final long serialVersionUID = -3280744719253845917L;
    private InvoicePriceRuleModel invoicePriceRule;
    /**
     * This is a primitive, so it reads false when never set.
     */
    private boolean support;
    private String tip;

    public String getInvoiceHelpUrl() {
        return invoiceHelpUrl;
    }

    public void setInvoiceHelpUrl(String invoiceHelpUrl) {
        this.invoiceHelpUrl = invoiceHelpUrl;
    }

    private String invoiceHelpUrl;

    public InvoicePriceRuleModel getInvoicePriceRule() {
        return invoicePriceRule;
    }

    public void setInvoicePriceRule(InvoicePriceRuleModel invoicePriceRule) {
        this.invoicePriceRule = invoicePriceRule;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
