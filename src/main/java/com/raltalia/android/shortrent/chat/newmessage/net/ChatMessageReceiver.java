/*
 * Fetches new chat messages from the server one request at a time, started by a broadcast or by
 * direct receiveNow calls. Each trigger queues a timestamp, and at most three can wait. When no
 * request is running, the head of the queue is taken and doReceiveByNewMsgID sends a request
 * starting from the last known message id. Success and failure both post to mHandler, which clears
 * the running state and starts the next queued trigger, so requests run one after another. Parsed
 * sessions go to the registered listener.
 */
package com.raltalia.android.shortrent.chat.newmessage.net;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.ReceiveChatMessageResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class ChatMessageReceiver {

	/**
	 * Broadcast action that asks for an immediate fetch; its receiver is registered in the
	 * constructor.
	 */
	private static final String DO_RECEIVE_ACTION = "com.raltalia.shortrent.gettalkmessages";

	private static Logger logger = new Logger(ChatMessageReceiver.class);
	private HttpRequest receiveRequest;
	private IReceiveChatMessageListener receiveChatMessageListener;
	/**
	 * Non-null while a fetch is running; shouldRequestNewMessage reads it as the busy flag.
	 */
	private Long currentTime;
	/**
	 * Pending triggers; each holds the time it was queued, and only its presence and order decide
	 * when a fetch is sent.
	 */
	private LinkedBlockingQueue<Long> msgIdQueue = new LinkedBlockingQueue<Long>();
	private long lastReceiveMessageTimestamp;
    private boolean isRunning = false;
    private ConnectionChangeBroadcastReceiver connectionReceiver = new ConnectionChangeBroadcastReceiver();
    private DoReceiveBroadcastReceiver doReceiveReceiver = new DoReceiveBroadcastReceiver();
    
    
    
	public ChatMessageReceiver(long lastReceiveMessageTimestamp) {
		this.lastReceiveMessageTimestamp = lastReceiveMessageTimestamp;
		setupDoReceiveBroadcastReceiver(); //注册检测是否马上接收消息的广播
	}
	
	public void receiveNow(){
		Log.i("0614", "receiveNow");
		synchronized (ChatMessageReceiver.class) {
			// The size check and the add share a lock, so two callers cannot both pass at size 2;
			// the queue holds at most three triggers and later ones are dropped.
			if(msgIdQueue.size()<=2){
				msgIdQueue.add(System.currentTimeMillis());
			}
		}
		Log.i("0614", "receiveNow 1111");
		if (shouldRequestNewMessage()) {
			Log.i("0614", "receiveNow 2222");
			doReceiveByNewMsgID(msgIdQueue.poll());
		}
	}
	
	public void doReceiveByNewMsgID(Long time){
		if (MayiApplication.getInstance().getAccount()==null) {
			return;
		}
		
		// receiveRequest is cleared only in mHandler, after the response or failure callback.
		if(receiveRequest != null) { //表示请求还没返回，不用再发请求
			return;
		}
		
		this.currentTime = time;
		// Use the smaller of the stored max message id and the one in the local database
		long lastreceiveId = 0L;
		if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
			// The key combines client version and user id, so each user and version keeps its own
			// stored id.
			lastreceiveId = MayiApplication.getSharedPreferences().getLong(
					MayiApplication.getInstance().getConfig().getClientVersion() + "_"
					+ MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "_maxMsgID", 0L);
		}
		long maxMsgIdInDb = MayiApplication.getInstance().getMayiChatManager().getMaxMsgId();
		// For example, if preferences hold 120 and the database's largest id is 100, the request
		// starts from 100, so messages missing locally are fetched again.
		if (lastreceiveId > maxMsgIdInDb) {
			lastreceiveId = maxMsgIdInDb;
		}
		receiveRequest = MayiRequestFactory.createGetTalkMessagesRequest(lastreceiveId);
		receiveRequest.setResponseHandler(new ApiResponseHandler(){
			@Override
			public void onSuccess(Object content) {
				if(content != null)
				  Log.i("831", "MessageReceiver..jieshou chenggong    json="+content.toString());
				if (content != null) {
					processReceiveData((JSONObject) content);
				}
				// Called on both paths; without it receiveRequest would stay set and every later
				// fetch would return early.
				handleNext();
			}
			@Override
			public void onFailure(Exception error) {
				Log.i("823", "MessageReceiver..jieshou shibai");
				handleNext();
			}
			
		});
		receiveRequest.start(MayiApplication.getInstance().getHttpEngine());
	
	}
	
	
	
	
	private boolean shouldRequestNewMessage() {
		// True only when idle and a trigger is waiting.
		return this.currentTime == null && msgIdQueue.peek() != null;
	}

	public IReceiveChatMessageListener getReceiveChatMessageListener() {
		return receiveChatMessageListener;
	}

	public void setReceiveChatMessageListener(
			IReceiveChatMessageListener receiveChatMessageListener) {
		this.receiveChatMessageListener = receiveChatMessageListener;
	}
	
	/**
	 * Forwards the sessions to the listener, if one is set, without checking whether any came
	 * back.
	 */
	public void doReceiveText(ReceiveChatMessageResponse msgResponse){
		if(receiveChatMessageListener != null){
			receiveChatMessageListener.onReceiveMessages(msgResponse.getSessions());
		}
	}
	
	   private void processReceiveData(JSONObject json){
				Gson gson = GsonMapper.getInstance();
				ReceiveChatMessageResponse msgResponse = null ;
				try {
					msgResponse = gson.fromJson(json.toString(),
							ReceiveChatMessageResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The listener is called only when parsing worked and at least one session came
				// back; a parse error is printed and skipped.
				if(receiveChatMessageListener != null && msgResponse!= null && msgResponse.getSessions()!= null && msgResponse.getSessions().size()>0){
					receiveChatMessageListener.onReceiveMessages(msgResponse.getSessions());
				}
	}

	public void handleNext(){
		// Posting to mHandler runs the reset and the next fetch on the looper thread that created
		// it, not inside the network callback.
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Message 1 clears the running request and timestamp, then takes one queued trigger; each
	 * later completion takes the next.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				receiveRequest = null;
				currentTime = null;
				if (shouldRequestNewMessage()) {
					doReceiveByNewMsgID(msgIdQueue.poll());
				}
				break;

			default:
				break;
			}
		}
	};
	
	
	
	
	private void setupDoReceiveBroadcastReceiver() {
		Log.i("0613", "setupDoReceiveBroadcastReceiver...");
		IntentFilter filter = new IntentFilter();  
		filter.addAction(DO_RECEIVE_ACTION);
	    // Receivers of the app's own broadcasts are not exported (required from API 33 for a
	    // target of 34).
	    if (Build.VERSION.SDK_INT >= 33) {
	    	MayiApplication.getContext().registerReceiver(doReceiveReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	    } else {
	    	// Below API 33 the flag is not available, so senders must instead hold the app's
	    	// DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
	    	MayiApplication.getContext().registerReceiver(doReceiveReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
	    }
	
	}
	
	private void cleanupDoReceiveBroadcastReceiver() {
		MayiApplication.getContext().unregisterReceiver(doReceiveReceiver);
	}
	
	
	
	// Register for network connectivity events.
    private void setupNetBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        MayiApplication.getContext().registerReceiver(connectionReceiver, filter);
    }
    
    private void cleanupNetBroadcastReceiver() {
    	MayiApplication.getContext().unregisterReceiver(connectionReceiver);
    }
	
	
	//是否马上接受消息的广播
    private class DoReceiveBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
            if (action.equals(DO_RECEIVE_ACTION)) {
            	Log.i("0613", "DoReceiveBroadcastReceiver...");
                receiveNow();
            }
		}
 
     }
    
    
  //检测网络是否连接成功的广播
    private class ConnectionChangeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            	// A connectivity change runs the same reset as a finished request, so a queued
            	// trigger is started after the network changes.
            	handleNext();
            }
		}
 
     }

}
