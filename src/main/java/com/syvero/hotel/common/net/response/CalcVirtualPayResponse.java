/*
 * Response holding a VPayCalcModel in the public content field, which getContent returns with its
 * generic type, so callers need no cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.VPayCalcModel;

/**
 * @package com.syvero.hotel.common.net.response
 */
public class CalcVirtualPayResponse extends AbsSyveRoResponse<VPayCalcModel> {
	
	static final long serialVersionUID = -8756656119380467539L;
	
	public VPayCalcModel content;
	
	@Override
	public VPayCalcModel getContent() {
		return content;
	}
}
