/*
 * Reply to saving an invoice title, returning an InvoiceTitleSaveBackModel payload from the public
 * content field through getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSaveBackModel;

public class SaveInvoiceTitleResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -929631197696113675L;
	public InvoiceTitleSaveBackModel content;
	
	@Override
	public InvoiceTitleSaveBackModel getContent() {
		return content;
	}

}
