/*
 * Ranking list reply whose typed content carries a title and a list of ranking entries, each
 * behind a getter and setter. getContent returns whatever the private content field holds, null by
 * default.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.product.model.RankingListModel;

import java.util.List;

public class RankingListResponse extends AbsSyveRoResponse<RankingListResponse.RenkingListResponseContent> {
	static final long serialVersionUID = 5252495426157913377L;
	private RenkingListResponseContent content;
	@Override
	public RenkingListResponseContent getContent() {
		return content;
	}
	/**
	 * Declared non-static, so building one in code needs an enclosing RankingListResponse
	 * instance.
	 */
	public class RenkingListResponseContent{
		static final long serialVersionUID = -1461666078696808145L;
		private String title;
		private List<RankingListModel> leaderboardByDescList;

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public List<RankingListModel> getLeaderboardByDescList() {
			return leaderboardByDescList;
		}
		/**
		 * Keeps the given list reference, so later changes to that list show through the getter.
		 */
		public void setLeaderboardByDescList(
				List<RankingListModel> leaderboardByDescList) {
			this.leaderboardByDescList = leaderboardByDescList;
		}
		
	}
}
