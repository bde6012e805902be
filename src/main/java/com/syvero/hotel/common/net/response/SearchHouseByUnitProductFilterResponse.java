/*
 * Filtered house search reply whose content pairs a total count with a list of unit briefs.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class SearchHouseByUnitProductFilterResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = 4064450440656961867L;
	public Content content;

	@Override
	public Content getContent() {
		return content;
	}

	public static class Content {
		static final long serialVersionUID = -7387354835176454738L;
		/**
		 * Held apart from items, so it may differ from the list's size, for example a total of 40
		 * alongside 10 items.
		 */
		public int totalCount;
		public List<unitBrief> items;

	}

}
