/*
 * A voucher record holding amount, balance and source, with activation and expiry dates kept as
 * strings.
 */
package com.syvero.hotel.model;

public class TasteVoucher {

    static final long serialVersionUID = -9211878130576153398L;

    public float amount;

    public float balance;

    public String source;

    public String activeDate;

    public String expiredDate;
}
