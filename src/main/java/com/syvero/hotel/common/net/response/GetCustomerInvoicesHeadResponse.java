/*
 * Raw-typed response that narrows getContent's return type to GetCustomerInvoicesHeadContent,
 * returning the public content field as is.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.profile.model.GetCustomerInvoicesHeadContent;

/**
 * 获取常用发票抬头
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetCustomerInvoicesHeadResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -4151293688333053637L;
	
	public GetCustomerInvoicesHeadContent content;
	
	@Override
	public GetCustomerInvoicesHeadContent getContent() {
		return content;
	}
	
}
