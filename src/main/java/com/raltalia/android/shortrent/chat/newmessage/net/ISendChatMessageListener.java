/*
 * Callback that reports whether sending a chat message succeeded or failed, passing the message
 * back.
 */
package com.raltalia.android.shortrent.chat.newmessage.net;

import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;

public interface ISendChatMessageListener {

	public void onSendMessageSuccess(MayiChatMessage msg);
	public void onSendMessageFailed(MayiChatMessage msg);
	
}
