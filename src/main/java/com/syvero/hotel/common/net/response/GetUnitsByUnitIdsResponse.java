/*
 * Raw-typed response that narrows getContent's return type to the nested Content, read from a
 * private field that nothing in this class assigns.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

/**
 * 根据房源IDs查询房源搜索
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetUnitsByUnitIdsResponse extends AbsSyveRoResponse {
	
	static final long serialVersionUID = 8831745353167075689L;
	
	private Content content;
	
	@Override
	public Content getContent() {
		return content;
	}
	
	/**
	 * Serializable holder for a list of unitBrief items and an int totalCount; the list starts
	 * null and the count 0.
	 */
	public static class Content implements Serializable {
		
		static final long serialVersionUID = 5884393041123249279L;
		
		public List<unitBrief> items;
		
		public int totalCount;
		
	}
}
