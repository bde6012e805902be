/*
 * Parses a message-poll response into its latestTimestamp and a list of ApiChatSession. A missing
 * timestamp gives 0 through optLong.
 */
package com.raltalia.android.shortrent.chat.api;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveChatMessageResponse {
	private ArrayList<ApiChatSession> sessions;
	private long timestamp;
	
	public ReceiveChatMessageResponse(JSONObject json) {
		timestamp = json.optLong("latestTimestamp");
		
		sessions = new ArrayList<ApiChatSession> ();
		JSONArray sessionJsonArray = json.optJSONArray("sessions");
		// A session entry that throws JSONException is logged and left out, and the rest keep
		// their order.
		for (int idx = 0; idx < sessionJsonArray.length(); idx++) {
			try {
				JSONObject sessionJson = sessionJsonArray.getJSONObject(idx);
				ApiChatSession aSession = new ApiChatSession(sessionJson);
				sessions.add(aSession);
			} catch (JSONException e) {
				Log.e("shortrent", "ReceiveChatMessageResponse parse error:" + e);
			}
			
		}
	}

	public ArrayList<ApiChatSession> getSessions() {
		return sessions;
	}

	public void setSessions(ArrayList<ApiChatSession> sessions) {
		this.sessions = sessions;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	
}
