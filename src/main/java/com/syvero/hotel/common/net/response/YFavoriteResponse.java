/*
 * Favourites reply whose content holds a count, a list of unit briefs and a list of unit ids. The
 * content object is created with the response and returned as Object by getContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class YFavoriteResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = 7069086612308120588L;
	public YFavoriteUnitsContent content = new YFavoriteUnitsContent();
	@Override
	public Object getContent() {
		return content;
	}

	public class YFavoriteUnitsContent
	{
		static final long serialVersionUID = -1758528943716764507L;
		/**
		 * Stored apart from items, so it need not match the list's size.
		 */
		private int count;
		
		public int getCount() {
			return count;
		}


		public void setCount(int count) {
			this.count = count;
		}


		/**
		 * getList and setList read and write items, while the total unit id accessors map to
		 * totalHouseIdList, so accessor and field names differ.
		 */
		public List<unitBrief> getList() {
			return items;
		}


		public void setList(List<unitBrief> itemList) {
			this.items = itemList;
		}


		public List<Long> getTotalUnitIdList() {
			return totalHouseIdList;
		}


		public void setTotalUnitIdList(List<Long> totalUnitIdList) {
			this.totalHouseIdList = totalUnitIdList;
		}


		private List<unitBrief> items;
		private List<Long> totalHouseIdList;
	}
}
