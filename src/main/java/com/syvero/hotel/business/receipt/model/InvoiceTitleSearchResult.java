/*
 * Public-field holder for one company's taxpayer details: tax number, name, bank, account, phone
 * and address.
 */
package com.syvero.hotel.business.receipt.model;

public class InvoiceTitleSearchResult {
    static final long serialVersionUID = -7623911867462875252L;

    public String custTaxNr;
    public String custName;
    public String custBank;
    public String custAcct;
    public String custTel;
    public String custAddr;



}
