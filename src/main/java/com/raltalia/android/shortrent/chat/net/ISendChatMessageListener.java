/*
 * Reports the outcome of sending a chat message, handing back the message that succeeded or
 * failed.
 */
package com.raltalia.android.shortrent.chat.net;

import com.raltalia.android.shortrent.chat.entity.ChatMessage;

/**
 * 发送聊天消息的监听接口
 *
 */
public interface ISendChatMessageListener {
	public void onSendMessageSuccess(ChatMessage chatMessage);
	public void onSendMessageFailed(ChatMessage chatMessage);
}
