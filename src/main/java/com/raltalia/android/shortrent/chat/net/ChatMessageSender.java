package com.raltalia.android.shortrent.chat.net;

import android.content.Context;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * Uploads first-generation chat messages one at a time, in the order given. A message the server
 * takes gets the server's id and time; either way the listener is told.
 */
public class ChatMessageSender {

	private final Context context;
	private final LinkedList<ChatMessage> queue = new LinkedList<ChatMessage>();
	private ISendChatMessageListener sendChatMessageListener;
	private HttpRequest sendRequest;
	private boolean running;

	public ChatMessageSender(Context context) {
		this.context = context;
	}

	public void setSendChatMessageListener(ISendChatMessageListener listener) {
		this.sendChatMessageListener = listener;
	}

	public void start() {
		running = true;
		sendNext();
	}

	public void stop() {
		running = false;
		if (sendRequest != null) {
			sendRequest.cancel();
			sendRequest = null;
		}
	}

	public void sendMessage(ChatMessage message) {
		queue.add(message);
		sendNext();
	}

	private void sendNext() {
		if (!running || sendRequest != null || queue.isEmpty()) {
			return;
		}
		final ChatMessage message = queue.poll();
		sendRequest = ChatRequestFactory.createSendMessageRequest(message);
		sendRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				sendRequest = null;
				if (content instanceof JSONObject) {
					JSONObject json = (JSONObject) content;
					if (json.optLong("messageId") != 0) {
						message.setMessageId(json.optLong("messageId"));
					}
					if (json.optLong("timestamp") != 0) {
						message.setTimeStamp(json.optLong("timestamp"));
					}
				}
				message.setMessageStatus(ChatMessage.MessageStatus.SUCCESS);
				if (sendChatMessageListener != null) {
					sendChatMessageListener.onSendMessageSuccess(message);
				}
				sendNext();
			}

			@Override
			public void onFailure(Exception error) {
				sendRequest = null;
				message.setMessageStatus(ChatMessage.MessageStatus.FAILED);
				if (sendChatMessageListener != null) {
					sendChatMessageListener.onSendMessageFailed(message);
				}
				sendNext();
			}
		});
		sendRequest.start(MayiApplication.getInstance().getHttpEngine());
	}
}
