/*
 * Builds the "getsmartreplyconfig" v1 request with null nested params, keeping chatUserId and
 * unitId as its own fields.
 */
package com.syvero.messagemodule.im.net.req;

/**
 * 智能回复配置参数
 */
public class SmartReplyConfigParam extends MPMSParams {

	static final long serialVersionUID = -4623095443483168505L;

	public String chatUserId;
	public long unitId;

	public SmartReplyConfigParam() {
		super("getsmartreplyconfig", "v1", null);
	}
}
