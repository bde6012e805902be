/*
 * Wraps one attachment as the JSON string from toJson(false); a null attachment throws
 * NullPointerException in the constructor.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class PayloadItem {

	static final long serialVersionUID = -2683669734645177860L;

	public String data;

	public PayloadItem(MsgAttachment attachment) {
		this.data = attachment.toJson(false);
	}
}
