package com.syvero.hotel.business.receipt.model;

import java.io.Serializable;

/**
 * The reply of saving an invoice title: the title's id.
 */
public class InvoiceTitleSaveBackModel implements Serializable {
    static final long serialVersionUID = 1L;

    public String data;

    public String getData() {
        return data;
    }
}
