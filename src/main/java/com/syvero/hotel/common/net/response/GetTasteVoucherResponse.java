/*
 * Response carrying a GetTasteVoucherContent in the public content field, returned by the typed
 * getContent; the class also declares Serializable itself, alongside its serialVersionUID.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetTasteVoucherContent;

import java.io.Serializable;

/**
 * 获取限量品鉴会抵用券模型
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetTasteVoucherResponse extends AbsSyveRoResponse<GetTasteVoucherContent> implements Serializable {
	
	static final long serialVersionUID = -8321977901258098670L;
	
	public GetTasteVoucherContent content;
	
	@Override
	public GetTasteVoucherContent getContent() {
		return content;
	}
}
