/*
 * Turns an attachment into a push payload map. It first sets the sender to the current user, so
 * the stamp is included when the attachment is serialized into items. The owner and team ids are
 * added only when they are non-empty.
 */
package com.syvero.messagemodule.im.nimmessage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.StringUtils3;
import unnamed.UserAccount;

public class SyveroPushPayload {

	static final long serialVersionUID = 8716145254172311990L;

	/**
	 * Android端封装推送数据的方式
	 *
	 * @param attachment 推送消息
	 * @return 推送数据
	 */
	public static Map<String, Object> wrap(SyveroAttachment attachment) {
		// 发送方用户id
		attachment.setFromUserId(UserAccount.getInstance().getCurrentUserId());
		Map<String, Object> payload = new HashMap<>();
		// The type is 1 in the business version and 2 otherwise.
		payload.put("type", AppConfig2.getInstance().isBusinessVersion() ? 1 : 2);
		// items holds the PayloadItem, whose data is already the attachment JSON, passed again
		// through StringUtils3.toJson.
		payload.put("items", StringUtils3.toJson(new PayloadItem(attachment)));
		// 商家客服id
		if (!TextUtils.isEmpty(attachment.getOwnerId()))
			payload.put(SyveroAttachment.param_ownerId, attachment.getOwnerId());
		// 团队id
		if (!TextUtils.isEmpty(attachment.getTeamId()))
			payload.put(SyveroAttachment.param_teamId, attachment.getTeamId());
		return payload;
	}

}
