/*
 * Response whose content is the nested FriendBargainData, which pairs a FriendBargainBannerVo with
 * an ElasticLayerVo; both start null.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.response.ElasticLayerVo;
import com.syvero.hotel.model.FriendBargainBannerVo;

/**
 * 获取好友砍价活动信息
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetBargainActivityInfoResponse extends AbsSyveRoResponse<GetBargainActivityInfoResponse.FriendBargainData> {
	
	static final long serialVersionUID = -6349723939813358457L;
	
	/**
	 * Private, with no setter in this class, so nothing shown assigns it; getContent returns
	 * whatever it holds, null by default.
	 */
	private FriendBargainData content;
	
	@Override
	public FriendBargainData getContent() {
		return content;
	}
	
	public static class FriendBargainData {
		
		static final long serialVersionUID = -5109933838012478836L;
		
		public FriendBargainBannerVo mobileNavigation;
		
		public ElasticLayerVo elasticLayer;
	}
}
