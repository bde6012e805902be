/*
 * Builds the "getChatBlackList" v1 request. A landlord chat id and a list of user id strings are
 * wrapped in a nested Params object, which is passed to the MPMSParams constructor.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class GetChatBlackListParams extends MPMSParams {

	static final long serialVersionUID = -3760406243546857510L;

	public GetChatBlackListParams(long landLordChatId, List<String> userIdList) {
		super("getChatBlackList", "v1", new Params(landLordChatId, userIdList));
	}

	public static class Params {

		static final long serialVersionUID = 2873180013769410545L;

		public long landLordChatId;

		public List<String> userIdList;

		public Params(long landLordChatId, List<String> userIdList) {

			this.landLordChatId = landLordChatId;
			this.userIdList = userIdList;
		}
	}
}
