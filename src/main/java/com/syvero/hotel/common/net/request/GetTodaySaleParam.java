/*
 * Requests a page of today's sales. It reports GetGlobalSale, the same type as
 * GetGlobalSaleParams, but its payload has no isWW or dateRange and adds two flags for returning
 * all cities and all conditions.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetTodaySaleParam extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 8505441048130871564L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetGlobalSale;
	}

	/**
	 * Copies each argument into the matching field of parameter, which its initializer has already
	 * created. Argument order matters: pageIndex and pageSize come before cityId.
	 */
	public GetTodaySaleParam(int pageIndex, int pageSize, int cityId, String sortId, String roomNumber,
			boolean returnAllCity, boolean returnAllConditions) {
		parameter.pageIndex = pageIndex;
		parameter.pageSize = pageSize;
		parameter.cityId = cityId;
		parameter.sortId = sortId;
		parameter.roomNumber = roomNumber;
		parameter.returnAllCity = returnAllCity;
		parameter.returnAllConditions = returnAllConditions;
	}

	public class Params {

		static final long serialVersionUID = -556582697188384097L;
		public int pageIndex;
		public int pageSize;
		public int cityId;
		public String sortId;
		public String roomNumber;
		public boolean returnAllCity ;
		public boolean returnAllConditions ;
	}

	public Params parameter = new Params();
	
}
