package com.syvero.hotel.business.receipt.model;

import java.io.Serializable;

/**
 * Carries a list of invoice titles with a total count. It also holds shared int codes for the
 * person or business entity type and for the normal or special invoice type.
 */
public class InvoiceTitleListModel implements Serializable {
	public static int ENTITY_TYPE_PERSON = 3;//个人
	public static int ENTITY_TYPE_BUSINESS = 1;//单位

	public static int INVOICE_ALL = 0;//所有可选发票抬头

	public static int INVOICE_TYPE_NORMAL = 1;//普通发票
	public static int INVOICE_TYPE_SPECIAL = 2;//专用发票

	static final long serialVersionUID = -5263011687603017930L;


	private int totalCount;//总条数
	/**
	 * Stays null until set. SpecialInvoiceAddressActivity hands this list straight to its adapter.
	 */
	private java.util.List<InvoiceTitleModel> invoiceTitles;

	public java.util.List<InvoiceTitleModel> getInvoiceTitles() {
		return invoiceTitles;
	}

	public void setInvoiceTitles(java.util.List<InvoiceTitleModel> invoiceTitles) {
		this.invoiceTitles = invoiceTitles;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
