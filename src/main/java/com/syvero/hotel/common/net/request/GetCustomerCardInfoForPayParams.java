/*
 * Carries no payload of its own and reports its request type as getCustomerCardInfoForPay.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetCustomerCardInfoForPayParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 8072780470049524646L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.getCustomerCardInfoForPay;
	}
}
