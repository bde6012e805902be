/*
 * Requests sale product inventory for a date range, reported as GetSaleProductInventory. The
 * payload is built only in the constructor.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetSaleProductInventoryParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -2372335644517134712L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetSaleProductInventory;
	}

	public GetSaleProductInventoryParams(long houseId, long packageId, int pId, String beginDate, String endDate) {
		// Params is an inner class, so this call uses the request being constructed as its outer
		// instance.
		parameter = new Params(houseId, packageId, pId, beginDate, endDate);
	}

	public class Params {
		/**
		 * Arguments are renamed as they are stored: houseId goes to unitId, packageId to productId
		 * and pId to productPackageId. For example, (12, 34, 5, begin, end) gives unitId 12,
		 * productId 34 and productPackageId 5.
		 */
		public Params(long houseId, long packageId, int pId, String beginDate2, String endDate2) {
			this.endDate = endDate2;
			unitId = houseId;
			productId = packageId;
			productPackageId = pId;
			beginDate = beginDate2;
		}

		static final long serialVersionUID = -50498852304003078L;
		public String beginDate;
		public String endDate;
		public long unitId;
		public long productId;
		public int productPackageId;
	}

	/**
	 * Has no initializer, so only the constructor above sets it.
	 */
	public Params parameter;

}
