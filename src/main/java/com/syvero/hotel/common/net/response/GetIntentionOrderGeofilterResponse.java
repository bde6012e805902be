/*
 * Response whose nested content holds a list of SearchUnitFilterGroupForIntention; getContent
 * returns the public content field typed as Object, so reading the groups requires a cast.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroupForIntention;

import java.util.List;

/**
 * 意向订单获取商圈信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetIntentionOrderGeofilterResponse extends AbsSyveRoResponse<GetIntentionOrderGeofilterResponse.IntentionOrderGeoFilterContent> {
	
	static final long serialVersionUID = 380584496203387546L;
	
	public IntentionOrderGeoFilterContent content;
	
	@Override
	public Object getContent() {
		return content;
	}
	
	public static class IntentionOrderGeoFilterContent {
		
		static final long serialVersionUID = 831103153130796867L;
		
		/**
		 * Null until assigned, with no empty-list default.
		 */
		public List<SearchUnitFilterGroupForIntention> groups;
		
	}
}
