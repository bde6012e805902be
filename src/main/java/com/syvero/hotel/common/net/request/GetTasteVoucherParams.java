/*
 * Requests a page of taste vouchers, reported as GetTasteVoucher, filtered by EnumSearchType, with
 * every field defaulting to 0.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetTasteVoucherParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = -6385214446865442814L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetTasteVoucher;
	}

	public class Params {

		static final long serialVersionUID = -6031973198104679390L;
		public int EnumSearchType;
		public int pageIndex;
		public int pageSize;
	}

	public Params parameter = new Params();
}
