/*
 * Carries an order's invoice terms: the default handling fee and its scale, the courier fee, the
 * default invoice text and the application state code. Members are plain accessors, and the state
 * code takes the values listed on its field comment.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class OrderInvoiceObj implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes; changing the number makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 4090775516556148600L;

	/**
	 * 开发票默认手续费
	 */
	private double invoicePoundage;
	/**
	 * 快递费费用
	 */
	private double invoiceCourierFees;
	/**
	 * 发票申请状态
	 * 	申请状态0，还未申请，1--申请成功，申请中，无法再撤销申请，2--申请失败，可重新申请，3-申请成功，已经出票
	 */
	private int invoiceState;
	/**
	 * 默认的发票信息
	 */
	private String invoiceDesc;
	/**
	 * 发票手续费比例
	 */
	private double invoicePoundageScale;
	
	public double getInvoicePoundage() {
		return invoicePoundage;
	}

	public void setInvoicePoundage(double invoicePoundage) {
		this.invoicePoundage = invoicePoundage;
	}

	public double getInvoiceCourierFees() {
		return invoiceCourierFees;
	}

	public void setInvoiceCourierFees(double invoiceCourierFees) {
		this.invoiceCourierFees = invoiceCourierFees;
	}

	public int getInvoiceState() {
		return invoiceState;
	}

	/**
	 * No range check is done, so any int is stored, including codes outside 0 to 3.
	 */
	public void setInvoiceState(int invoiceState) {
		this.invoiceState = invoiceState;
	}

	public String getInvoiceDesc() {
		return invoiceDesc;
	}

	public void setInvoiceDesc(String invoiceDesc) {
		this.invoiceDesc = invoiceDesc;
	}

	public double getInvoicePoundageScale() {
		return invoicePoundageScale;
	}

	public void setInvoicePoundageScale(double invoicePoundageScale) {
		this.invoicePoundageScale = invoicePoundageScale;
	}
}
