/*
 * Raw-typed response with no payload: getContent always returns null, and the class adds only its
 * serialVersionUID.
 */
package com.syvero.hotel.common.net.response;

/**
 * 删除常用发票抬头
 *
 * @package com.syvero.hotel.common.net.response
 */
public class DeleteCustomerInvoicesHeadResponse extends AbsSyveRoResponse {
	
	static final long serialVersionUID = -5387973640298431900L;
	
	@Override
	public Object getContent() {
		return null;
	}
}
