/*
 * Response holding MyUnitPathContent in a package-private field; getContent returns it typed as
 * Object.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.MyUnitPathContent;

/**
 * 获取房源的运营信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetMyUnitPathResponse extends AbsSyveRoResponse<MyUnitPathContent> {
	static final long serialVersionUID = -5296727369200092422L;
	MyUnitPathContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
