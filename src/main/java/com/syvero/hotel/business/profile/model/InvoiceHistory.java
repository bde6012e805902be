/*
 * One past invoice entry. The amount is a float, and the date and status are kept as ready-to-show
 * strings that are never parsed.
 */
package com.syvero.hotel.business.profile.model;

public class InvoiceHistory {
	
	static final long serialVersionUID = 8626380999516129589L;
	
	/**
	 * 发票金额
	 */
	public float amount;
	/**
	 * 开票时间
	 */
	public String date;
	/**
	 * 发票抬头
	 */
	public String invoiceTitle;
	/**
	 * 申请进度
	 */
	public String status;

}
