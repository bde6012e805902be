/*
 * Builds the paged "getimbookattentionhouses" v1 request for one house. The house id, page index
 * and page size are nested in a Params object handed to the MPMSParams constructor, so paging is
 * carried per request rather than kept as state here.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 获取IM预订关注房屋列表的参数
 *
 */
public class ReserveBookHousesParams extends MPMSParams {

	static final long serialVersionUID = -6891875051883820602L;


	public ReserveBookHousesParams(long houseId, int pageIndex, int pageSize) {
		super("getimbookattentionhouses", "v1", new Params(houseId, pageIndex, pageSize));
	}

	public static class Params {

		static final long serialVersionUID = 7153360605714100692L;

		public long houseId;
		public int pageIndex;
		public int pageSize;


		public Params(long houseId, int pageIndex, int pageSize) {
			this.houseId = houseId;
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}
	}
}
