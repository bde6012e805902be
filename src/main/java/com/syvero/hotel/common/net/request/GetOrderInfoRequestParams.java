/*
 * Requests order details, reported as GetOrderInfo. Both orderID and orderNo are longs and stay 0
 * unless set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetOrderInfoRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 4460412934702980579L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetOrderInfo;
	}

	public class Params {

		static final long serialVersionUID = -6417406693472994035L;
		public long orderID;
		public long orderNo;
	}

	public Params parameter = new Params();
}
