/*
 * Holds the request fields that name a unit, an owner chat id and a team id to refresh.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 刷新单队信息参数
 *
 */
public class RefreshRbaTeamParams extends IMBaseParams {

	static final long serialVersionUID = -3335252721756410554L;

	public long UnitId;

	public String OwnerChatId;

	public String TeamId;
}
