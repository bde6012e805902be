/*
 * Builds one chat session from server JSON. Gson maps the optional roomInfo and fromUser objects,
 * and each element of the message array becomes an ApiChatMessage. A room or user that is absent
 * leaves its field null.
 */
package com.raltalia.android.shortrent.chat.api;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.UserIMInfo;
import com.raltalia.android.shortrent.utils.GsonMapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiChatSession {
	private ArrayList<ApiChatMessage> messages;
	private RoomSimpleInfo roomInfo;
	private UserIMInfo userInfo;

	/**
	 * Leaves all fields null, for building a session without JSON.
	 */
	public ApiChatSession() {
		super();
	}
	
	public ApiChatSession(JSONObject json) {
		super();
		Gson gson = GsonMapper.getInstance();
		
		JSONObject roomJson = json.optJSONObject("roomInfo");
		if (roomJson != null) {
			roomInfo = gson.fromJson(roomJson.toString(), RoomSimpleInfo.class);
			// If Gson leaves roomId at 0, the raw roomId value is read directly; optLong gives 0
			// again when that key is missing.
			if (roomInfo.getRoomId() == 0) {
				roomInfo.setRoomId(roomJson.optLong("roomId"));
			}
			
		}
		
		JSONObject userJson = json.optJSONObject("fromUser");
		if (userJson != null) {
			userInfo = gson.fromJson(userJson.toString(), UserIMInfo.class);
		}
		
		messages = new ArrayList<ApiChatMessage> ();
		JSONArray messageListJSON = json.optJSONArray("message");
		// An element that is not an object, or that fails to parse, makes getJSONObject or
		// ApiChatMessage throw JSONException. It is logged and skipped, so the list keeps only the
		// messages that parsed.
		for (int idx = 0; idx < messageListJSON.length(); idx++) {
			try {
				JSONObject messageJson = messageListJSON.getJSONObject(idx);
				ApiChatMessage aMsg = new ApiChatMessage(messageJson);
				messages.add(aMsg);
			} catch (JSONException e) {
				Log.e("shortrent", "ApiChatSession parse error:" + e);
			}
		}
	}

	public RoomSimpleInfo getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(RoomSimpleInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public UserIMInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserIMInfo userInfo) {
		this.userInfo = userInfo;
	}

	public ArrayList<ApiChatMessage> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<ApiChatMessage> messages) {
		this.messages = messages;
	}
}
