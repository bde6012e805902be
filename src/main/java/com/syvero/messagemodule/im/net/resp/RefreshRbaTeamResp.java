/*
 * Holds a team refresh response. getContent returns the single TeamInfo field, which has the same
 * name as its type.
 */
package com.syvero.messagemodule.im.net.resp;

import com.syvero.messagemodule.im.model.TeamInfo;

/**
 * 刷新单队信息返回结果
 *
 */
public class RefreshRbaTeamResp extends IMBaseResp {

	static final long serialVersionUID = -6169199004792285779L;

	public TeamInfo TeamInfo;

	@Override
	public TeamInfo getContent() {
		return TeamInfo;
	}
}
