/*
 * Builds the ticket-authenticated HTTP requests for the im/messages endpoint. The GET request
 * polls for incoming messages, and the POST request sends one ChatMessage. Both pass the current
 * account's ticket to the inherited createRequest, so an account must exist before either is
 * called. The POST body wraps the message id and a content object whose fields depend on the
 * message type.
 */
package com.raltalia.android.shortrent.chat.net;

import android.text.TextUtils;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.BaseRequestFactory;
import com.raltalia.common.network.HttpRequest;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 聊天信息请求工厂
 * 
 */
public class ChatRequestFactory extends BaseRequestFactory {

	public static HttpRequest createReceiveMessageRequest(long lastReceiveMessageTimestamp) {
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		// A non-positive timestamp leaves the cursor out of the poll; the page size stays fixed at
		// 30.
		if (lastReceiveMessageTimestamp > 0l) {
			args.put("timestamp", lastReceiveMessageTimestamp);
		}
		args.put("limit", 30);
		return createRequest("im/messages", "GET", args, MayiApplication.getInstance().getAccount().getTicket());
	}

	public static HttpRequest createSendMessageRequest(ChatMessage msg) {
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		if (msg.getRelativeRoomId() > 0l) {
			args.put("roomId", msg.getRelativeRoomId());
		}
		args.put("toUserId", msg.getTargetUserId());

		JSONObject json = new JSONObject();
		try {
			JSONObject contentObj = new JSONObject();
			contentObj.put("type", ChatMessage.getMessageTypeDesc(msg.getMessageType()));
			if (ChatMessage.MessageType.VOICE.equals(msg.getMessageType())) {
				contentObj.put("data", "");
				// Everything from the first '?' onward is dropped. With no '?', indexOf gives -1
				// and substring throws, so the catch leaves the message JSON without id or
				// content.
				String voiceUrl = msg.getMessageContent().substring(0, msg.getMessageContent().indexOf("?"));
				if(!TextUtils.isEmpty(voiceUrl)){
					String baseUrl  = BaseApplication.getInstance().getConfig().getApiBaseUrl();
					if(!voiceUrl.contains(baseUrl.substring(0, baseUrl.indexOf("/api") + 1))){
						contentObj.put("voiceUrl", voiceUrl);
					}else{
						// The prefix runs up to and including the slash before "api". For example,
						// base "x/api/v1" gives prefix "x/" (length 2), so "x/v/1.amr" becomes
						// "/v/1.amr", keeping the leading slash.
						voiceUrl = voiceUrl.substring(baseUrl.substring(0, baseUrl.indexOf("/api") + 1).length()  -1, voiceUrl.length());
						contentObj.put("voiceUrl", voiceUrl);
					}
					contentObj.put("voiceSecond", 0);
				}
				
			} else {
				contentObj.put("data", msg.getMessageContent());
			}
			json.put("id", msg.getMessageId());
			json.put("content", contentObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		args.put("message", json);

		return createRequest("im/messages", "POST", args, MayiApplication.getInstance().getAccount().getTicket());
	}
}
