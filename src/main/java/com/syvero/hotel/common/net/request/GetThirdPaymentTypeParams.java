/*
 * Carries no payload of its own and reports its request type as getthirdpaymenttype.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetThirdPaymentTypeParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 5926450375056816934L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.getthirdpaymenttype;
	}
}
