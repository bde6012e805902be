/*
 * Response wrapping a CheckBlackListResponseContent; getContent returns the public content field,
 * typed to the generic parameter, which stays null unless assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class CheckBlackListResponse extends AbsSyveRoResponse<CheckBlackListResponseContent> {
	static final long serialVersionUID = 1037968270468083126L;
	
	public CheckBlackListResponseContent content;
	
	@Override
	public CheckBlackListResponseContent getContent() {
		return content;
	}
}
