package com.syvero.hotel.business.profile.model;

import java.util.List;

/**
 * count is held apart from list, so do not assume it equals list.size().
 */
public class  GetCustomerInvoicesHeadContent {
	
	static final long serialVersionUID = -2152206634017214425L;
	
	/**
	 * Total count of invoice records.
	 */
	public int count;
	
	/**
	 * Infomation of invoice record
	 */
	public List<InvoiceTitle> list;
	
}
