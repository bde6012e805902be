package com.raltalia.android.shortrent.chat.api;

import org.json.JSONObject;

/**
 * One message of a session as the first-generation chat API returns it: its id, type ("text",
 * "recommend", "voice", "hxvoice"), content and time.
 */
public class ApiChatMessage {

	private long messageId;
	private String type;
	private String content;
	private long timestamp;

	public ApiChatMessage(JSONObject json) {
		messageId = json.optLong("messageId");
		type = json.optString("type");
		content = json.optString("content");
		timestamp = json.optLong("timestamp");
	}

	public long getMessageId() {
		return messageId;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
