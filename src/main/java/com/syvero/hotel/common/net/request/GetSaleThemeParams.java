/*
 * Requests a page of a sale theme, reported as GetSaleTheme, with the theme id and paging passed
 * to the constructor.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetSaleThemeParams extends AbsSyveRoRequestParams {

	static final long serialVersionUID = 7924316346075148650L;

	@Override
	public EnumRequestType getEnumType() {
		return EnumRequestType.GetSaleTheme;
	}

	/**
	 * pagenum is stored as pageIndex and perpageNum as pageSize. The parameter field is already
	 * initialized when this body runs.
	 */
	public GetSaleThemeParams(int id,  int pagenum, int perpageNum) {
		parameter.id = id;
		parameter.pageIndex = pagenum;
		parameter.pageSize = perpageNum;
	}

	public class Params {
		static final long serialVersionUID = -250477915614336335L;
		public int id;
		public int pageIndex;
		public int pageSize;
	}
	public Params parameter = new Params();
}
