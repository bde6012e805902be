/*
 * Response whose nested content holds a list of InstalmentModel; getContent returns the private
 * content field, which nothing in this class assigns.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.InstalmentModel;

import java.util.List;

/**
 * 获取分期数据信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetInstalmentsResponse extends AbsSyveRoResponse<GetInstalmentsResponse.GetInstalmentsContent> {
	
	static final long serialVersionUID = -5093274913536355235L;
	
	private GetInstalmentsContent content;
	
	@Override
	public GetInstalmentsContent getContent() {
		return content;
	}
	
	public static class GetInstalmentsContent {
		
		static final long serialVersionUID = 3119114461281067114L;
		
		/**
		 * Null until set; the field has no empty-list default, so check it for null before
		 * iterating.
		 */
		public List<InstalmentModel> instalmentList;
		
	}
}
