/*
 * Serializable postal and title details for an invoice. Province, city and area are each held
 * twice, as a numeric ID and as a display name, so both must be kept consistent when either
 * changes. Recipient, address, postcode, mobile number and invoice title are plain strings.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

public class InvoiceInfo implements Serializable{

	static final long serialVersionUID = -4150669606425699635L;
	
	/**
     * 省份
     */
    public int provinceID;

    /**
     * 省份名称
     */
    public String provinceName;

    /**
     * 城市
     */
    public int cityID;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 区域
     */
    public int areaID;

    /**
     * 区域名称
     */
    public String areaName;
    /**
     * 收件人
     */
    public String receiver;

    /**
     * 详细地址
     */
    public String address;

    /**
     * 邮编
     */
    public String postCode;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 发票抬头
     */
    public String invoiceTitle;

}
