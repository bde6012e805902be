/*
 * Holds the user info response, with lists of chat user infos and team infos. getContent returns
 * the object itself, so both lists stay reachable together.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.TeamInfo;

import java.util.List;

public class GetUserInfoResp extends IMBaseResp {

	static final long serialVersionUID = 3451525915034348056L;

	public List<IMUserInfo> ChatUserInfos;

	public List<TeamInfo> TeamInfos;

	@Override
	public GetUserInfoResp getContent() {
		return this;
	}
}
