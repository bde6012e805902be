/*
 * Carries no payload of its own and reports its request type as getpaymenttype.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

/***
 * 获取支付信息
 */
public class GetPaymentTypeParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 1294189652462561392L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.getpaymenttype;
	}
}
