/*
 * Requests a page of global sale listings, reported as GetGlobalSale, with every filter supplied
 * through the constructor.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.business.sale.model.TimeRange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetGlobalSaleParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 9093727276994754979L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetGlobalSale;
	}

	/**
	 * Copies each argument into parameter, with some renamed on the way: sortID goes to sortId,
	 * roomRange to roomNumber, index to pageIndex and PageSize to pageSize. The field initializer
	 * runs before this body, so parameter is never null when it is written here.
	 */
	public GetGlobalSaleParams(int cityId, boolean isWW, String sortID, String roomRange, TimeRange dateRange, int index, int PageSize) {
		parameter.cityId = cityId;
		parameter.isWW = isWW;
		parameter.sortId = sortID;
		parameter.roomNumber = roomRange;
		parameter.dateRange = dateRange;
		parameter.pageIndex = index;
		parameter.pageSize = PageSize;
	}

	public class Params {

		static final long serialVersionUID = 1722786754312649613L;
		public int cityId;
		public boolean isWW;
		public int pageIndex;
		public int pageSize;
		public String sortId;
		public String roomNumber;
		public TimeRange dateRange;
	}

	public Params parameter = new Params();
	
}
