/*
 * Response carrying a CustomerCardInfo in the public content field; getContent returns it with the
 * matching generic type, null until set.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.CustomerCardInfo;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class GetCustomerCardInfoResponse extends AbsSyveRoResponse<CustomerCardInfo> {
	static final long serialVersionUID = 1041185651235659639L;
	
	public CustomerCardInfo content;
	
	@Override
	public CustomerCardInfo getContent() {
		return content;
	}
	
}
