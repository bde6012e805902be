/*
 * Raw-typed response whose getContent returns the public GetSurroundingTipsContent field typed as
 * Object, so callers must cast it back.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetSurroundingTipsContent;

/**
 * 获取周边攻略
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetSurroundingTipsResponse extends AbsSyveRoResponse {
	
	static final long serialVersionUID = -5260551993265830231L;
	
	public GetSurroundingTipsContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
}
