package com.raltalia.android.shortrent.pages.invoice.bean;

import java.io.Serializable;

/**
 * The state and content of an invoice asked for an order: status with its title and text, the
 * invoice's type, option, title, tax id, content and remark, where it goes (receiver, phone, area,
 * address, e-mail), the courier and tracking number, the amount in fen, and whether the page offers
 * its button (showBtn) and the request is complete (intact).
 */
public class InvoiceDetail implements Serializable {

    private int status;
    private String statusTitle;
    private String statusDesc;
    private int type;
    private int option;
    private String title;
    private String desc;
    private String invoiceremark;
    private String ratepayId;
    private String receiver;
    private String phoneNum;
    private String addressArea;
    private String addressDetail;
    private String expressId;
    private String expressName;
    private boolean showBtn;
    private boolean intact;
    private long actualprice;
    private String email;

    public int getStatus() {
        return status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getType() {
        return type;
    }

    public int getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getInvoiceremark() {
        return invoiceremark;
    }

    public String getRatepayId() {
        return ratepayId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public boolean isIntact() {
        return intact;
    }

    public long getActualprice() {
        return actualprice;
    }

    public String getEmail() {
        return email;
    }
}
