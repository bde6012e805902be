/*
 * Carries no payload of its own and reports its request type as getcebbankpayremarkconfig.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetCebBankPayRemarkConfigParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 746606595833493454L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.getcebbankpayremarkconfig;
	}
}
