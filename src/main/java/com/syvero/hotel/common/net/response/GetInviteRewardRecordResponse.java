/*
 * Raw-typed response that narrows getContent's return type to GetInviteRewardRecordContent and
 * returns the public content field.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.model.GetInviteRewardRecordContent;

/**
 * 获取邀请好友拿钱记录
 *
 * @package com.syvero.hotel.common.net.response
 */
public class GetInviteRewardRecordResponse extends AbsSyveRoResponse {
	static final long serialVersionUID = -1801205728377612678L;
	
	public GetInviteRewardRecordContent content;
	
	@Override
	public GetInviteRewardRecordContent getContent() {
		return content;
	}
}
