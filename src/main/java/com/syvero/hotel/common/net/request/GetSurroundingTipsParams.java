/*
 * Requests surrounding tips for a hotel, reported as GetSurroundingTips. Both hotelId and type are
 * ints that default to 0.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetSurroundingTipsParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -1732740357572693518L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetSurroundingTips;
	}

	public class Parameter {

		static final long serialVersionUID = -8700946896808353528L;
		public int hotelId;
		public int type;
	}

	public Parameter parameter = new Parameter();
}
