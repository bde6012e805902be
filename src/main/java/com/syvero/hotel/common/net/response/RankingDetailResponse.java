/*
 * Ranking detail reply whose content pairs a ranking detail model with share settings. getContent
 * returns it only as Object, so callers cast to RankingDetailContent.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.RankingDetailModel;

import com.syvero.hotel.model.ShareSettingInfo;

public class RankingDetailResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -7731877649533665616L;
	private RankingDetailContent content;
	@Override
	public Object getContent() {
		return content;
	}
	/**
	 * Non-static inner class, so each instance is tied to an enclosing response.
	 */
	public class RankingDetailContent{
		static final long serialVersionUID = -804693610807256499L;
		public RankingDetailModel leaderboardDetailModel;
		public ShareSettingInfo shareSetting;
	}
}
