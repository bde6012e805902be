package com.raltalia.android.shortrent.chat.net;

import android.os.Handler;
import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.api.ReceiveChatMessageResponse;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Pulls the first-generation chat messages newer than the last timestamp: once when started or
 * asked (receiveNow), then every 30 seconds until stopped, one request at a time.
 */
public class ChatMessageReceiver {

	private static final long POLL_INTERVAL = 30 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IReceiveChatMessageListener receiveChatMessageListener;
	private long lastReceiveMessageTimestamp;
	private HttpRequest receiveRequest;
	private boolean running;

	private final Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			receiveNow();
		}
	};

	public ChatMessageReceiver(long lastReceiveMessageTimestamp) {
		this.lastReceiveMessageTimestamp = lastReceiveMessageTimestamp;
	}

	public void setReceiveChatMessageListener(IReceiveChatMessageListener listener) {
		this.receiveChatMessageListener = listener;
	}

	public void start() {
		running = true;
		receiveNow();
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(pollTask);
		if (receiveRequest != null) {
			receiveRequest.cancel();
			receiveRequest = null;
		}
	}

	public void receiveNow() {
		if (receiveRequest != null || MayiApplication.getInstance().getAccount() == null) {
			return;
		}
		handler.removeCallbacks(pollTask);
		receiveRequest = ChatRequestFactory.createReceiveMessageRequest(lastReceiveMessageTimestamp);
		receiveRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				receiveRequest = null;
				if (content instanceof JSONObject) {
					ReceiveChatMessageResponse response = new ReceiveChatMessageResponse((JSONObject) content);
					if (response.getTimestamp() > 0) {
						lastReceiveMessageTimestamp = response.getTimestamp();
					}
					if (receiveChatMessageListener != null && response.getSessions().size() > 0) {
						receiveChatMessageListener.onReceiveMessages(response.getSessions(), lastReceiveMessageTimestamp);
					}
				}
				scheduleNext();
			}

			@Override
			public void onFailure(Exception error) {
				receiveRequest = null;
				scheduleNext();
			}
		});
		receiveRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void scheduleNext() {
		if (running) {
			handler.postDelayed(pollTask, POLL_INTERVAL);
		}
	}
}
