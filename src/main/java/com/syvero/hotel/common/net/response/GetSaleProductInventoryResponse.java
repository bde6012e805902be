/*
 * Response declared on inventoryResponse whose getContent returns the public content field typed
 * as Object, so callers must cast it.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.inventoryResponse;

/**
 * 获取特卖产品的房态库存等信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetSaleProductInventoryResponse extends AbsSyveRoResponse<inventoryResponse> {
	static final long serialVersionUID = -2452166976847280665L;
	
	public inventoryResponse content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
