/*
 * Serializable bean that pairs an invoice URL with an InvoiceInfo. Both fields are read and
 * written only through plain getters and setters with no checks, so either may be null.
 */
package com.raltalia.android.shortrent.pages.invoice.bean;

import java.io.Serializable;

public class InvoiceInfoBean  implements Serializable{

    private String invoiceUrl;

    private InvoiceInfo invoiceInfo;

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }
}
