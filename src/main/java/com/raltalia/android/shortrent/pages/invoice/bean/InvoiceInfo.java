/*
 * Mutable Serializable holder that an invoice form fills field by field through setters. The mail
 * address is nested as an AddressInfo, which must itself be Serializable for the whole object to
 * serialize. No field is validated or checked against another. Nothing here says which fields a
 * given type or option requires.
 */
package com.raltalia.android.shortrent.pages.invoice.bean;

import java.io.Serializable;

/**
 * An order's invoice as the guest asks for it: its type and receiving option, the title, tax id,
 * description and remark, and who receives it (name, phone, e-mail, mail address).
 */
public class InvoiceInfo implements Serializable {
    /**
     * Plain ints with no constants defined here; both type and option read 0 until set.
     */
    private int type;
    private int option;
    private String title;
    /**
     * Kept as a String, so leading zeros and letters in the tax id are kept as typed.
     */
    private String ratepayId;
    private String desc;
    private String invoiceremark;
    private String receiver;
    private String phoneNum;
    private String email;
    /**
     * Null until setAddressInfo is called. The setter stores the reference, so later edits to that
     * AddressInfo show through this object too.
     */
    private AddressInfo addressInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRatepayId() {
        return ratepayId;
    }

    public void setRatepayId(String ratepayId) {
        this.ratepayId = ratepayId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInvoiceremark() {
        return invoiceremark;
    }

    public void setInvoiceremark(String invoiceremark) {
        this.invoiceremark = invoiceremark;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }
}
