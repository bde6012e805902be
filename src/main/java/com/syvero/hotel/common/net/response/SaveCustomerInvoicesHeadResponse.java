/*
 * Reply to saving an invoice header, exposing the saved InvoiceTitle as its content through a
 * narrowed getContent override.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.profile.model.InvoiceTitle;

public class SaveCustomerInvoicesHeadResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -8297931923492269339L;
	public InvoiceTitle content;
	
	@Override
	public InvoiceTitle getContent() {
		return content;
	}

}
