/*
 * Requests unit ids similar to a given unit, reported as GetSimilarUnitIdList, for the check-in
 * dates and head count.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetSimilarUnitIdRequestParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -185524355336492946L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetSimilarUnitIdList;
	}

	public class Params implements Serializable {

		static final long serialVersionUID = 5818002595890945820L;
		/**
		 * The dates and peopleCount are sent as strings, so the caller must format them.
		 */
		public String checkInDate;
		public String checkOutDate;
		public String peopleCount;
		public long unitId;
	}

	public Params parameter = new Params();
}
