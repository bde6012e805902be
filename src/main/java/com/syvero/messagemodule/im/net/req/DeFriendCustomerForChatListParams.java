/*
 * Builds the request for the "defriendCustomerForChatList" call at version "v1". The constructor
 * packs the block status, reason flags, customer chat id and free-text reason into a nested Params
 * object and passes it to MPMSParams.
 */
package com.syvero.messagemodule.im.net.req;

import java.util.List;

public class DeFriendCustomerForChatListParams extends MPMSParams {

	static final long serialVersionUID = -3377964708778902333L;

	public DeFriendCustomerForChatListParams(int blockStatus, List<Integer> blockReasonFlagList, String customerChatId, String otherReason) {
		super("defriendCustomerForChatList", "v1", new Params(blockStatus, blockReasonFlagList, customerChatId, otherReason));
	}

	public static class Params {

		static final long serialVersionUID = -6731556714358045447L;

		public int blockStatus;
		public List<Integer> blockReasonFlagList;
		public String customerChatId;
		public String otherReason;

		public Params(int blockStatus, List<Integer> blockReasonFlagList, String customerChatId, String otherReason) {
			this.blockStatus = blockStatus;
			// The caller's list reference is stored as is, so later changes to that list show in
			// this request.
			this.blockReasonFlagList = blockReasonFlagList;
			this.customerChatId = customerChatId;
			this.otherReason = otherReason;
		}
	}
}
