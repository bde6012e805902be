/*
 * Requests instalment options for a payment amount, reported as GetInstalments.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetInstalmentsRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -8988627037698406482L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetInstalments;
	}

	public class Params {

		static final long serialVersionUID = -5027648961352033960L;
		/**
		 * The amount is sent as a float and defaults to 0 when not set.
		 */
		public float payAmount;
	}

	public Params parameter = new Params();
}
