/*
 * Serializable bean that pairs an invoice URL with an InvoiceDetail. Both fields are read and
 * written only through plain getters and setters with no checks, so either may be null.
 */
package com.raltalia.android.shortrent.pages.invoice.bean;

import java.io.Serializable;

public class InvoiceDetailBean  implements Serializable{

    private String invoiceUrl;

    private InvoiceDetail invoiceDetail;

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public InvoiceDetail getInvoiceDetail() {
        return invoiceDetail;
    }

    public void setInvoiceDetail(InvoiceDetail invoiceDetail) {
        this.invoiceDetail = invoiceDetail;
    }
}
