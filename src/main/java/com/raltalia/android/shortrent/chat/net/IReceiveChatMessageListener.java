/*
 * Receives polled chat sessions with a timestamp and decides, per session, whether a notification
 * should be posted.
 */
package com.raltalia.android.shortrent.chat.net;

import com.raltalia.android.shortrent.chat.api.ApiChatSession;

import java.util.List;

/**
 * ClassName: IReceiveChatMessageListener
 * 
 */
public interface IReceiveChatMessageListener {
	public void onReceiveMessages(List<ApiChatSession> result,long ts);
	public boolean shouldPostNotification(ApiChatSession apiChatSession);
}
