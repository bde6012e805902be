/*
 * Requests prepay cards usable for an order, reported as GetPrepayCardForPay, the same type that
 * GetPrepayCardForPayRequestParams reports.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetPrepayCard4PayRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -6859367063393934572L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetPrepayCardForPay;
	}

	/**
	 * Non-static inner class, so it is created through the outer request, as the field below does.
	 */
	public class GetPrepayCardForPayParameter {

		static final long serialVersionUID = -2042518915412150085L;
		public int EnumPaymentMode;
		public long orderId;
		public String orderNumber;
	}

	public GetPrepayCardForPayParameter parameter = new GetPrepayCardForPayParameter();
}
