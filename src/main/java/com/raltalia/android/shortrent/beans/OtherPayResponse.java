/*
 * Groups two arrays of OtherPayItem, one for needed items and one for paid items, together with an
 * invoice object, as a response holder.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.order.OrderInvoiceObj;

import java.io.Serializable;

public class OtherPayResponse implements Serializable {

	private static final long serialVersionUID = 529909090363531108L;

	/**
	 * The arrays are handed in and out without copying and stay null until set.
	 */
	private OtherPayItem[] listNeed;
	private OtherPayItem[] listPay;
	private OrderInvoiceObj invoiceObj;
	
	public OtherPayItem[] getListNeed() {
		return listNeed;
	}
	public void setListNeed(OtherPayItem[] listNeed) {
		this.listNeed = listNeed;
	}
	public OtherPayItem[] getListPay() {
		return listPay;
	}
	public void setListPay(OtherPayItem[] listPay) {
		this.listPay = listPay;
	}
	public OrderInvoiceObj getInvoiceObj() {
		return invoiceObj;
	}
	public void setInvoiceObj(OrderInvoiceObj invoiceObj) {
		this.invoiceObj = invoiceObj;
	}
	
}
