/*
 * Requests special sale channels, reported as GetSpecialSaleChannel, for a set of module numbers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetSpecialSaleChannelParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -3324488573560397448L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetSpecialSaleChannel;
	}

	public GetSpecialSaleChannelParams(int[] estimateIntervals) {
		// Stores the caller's array reference without copying it, so later changes to that array
		// appear in this request.
		parameter.modules = estimateIntervals;
	}

	public class Params {
		static final long serialVersionUID = -4973444039679610867L;
		public int[] modules ;
	}

	public Params parameter = new Params();
}
