/*
 * Response wrapping a GetCebBankPayRemarkConfigResponseContent; the public content field is
 * returned unchanged by getContent, whose return type matches the generic parameter, and it is
 * null until assigned.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.GetCebBankPayRemarkConfigResponseContent;

/**
 * 获取光大银行备注配置信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetCebBankPayRemarkConfigResponse extends AbsSyveRoResponse<GetCebBankPayRemarkConfigResponseContent> {
	static final long serialVersionUID = -8146147165616514352L;
	
	public GetCebBankPayRemarkConfigResponseContent content;
	
	@Override
	public GetCebBankPayRemarkConfigResponseContent getContent() {
		return content;
	}
}
