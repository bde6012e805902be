/*
 * Callback that gets each non-empty batch of fetched sessions and decides, for each session,
 * whether a notification is posted.
 */
package com.raltalia.android.shortrent.chat.newmessage.net;

import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;

import java.util.List;

public interface IReceiveChatMessageListener {

	public void onReceiveMessages(List<MayiApiChatSession> sessions);
	
	boolean shouldPostNotification(MayiApiChatSession session);
}
