package com.raltalia.android.shortrent.chat.activity.message.data;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.activity.message.view.BaseItemView;
import com.raltalia.android.shortrent.chat.activity.message.view.LoadMoreMessagesView;
import com.raltalia.android.shortrent.chat.activity.message.view.ReceiveHXVoiceMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.ReceiveMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.ReceiveRoomRecommendMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.ReceiveVoiceMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendHXVoiceMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendVoiceMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.TimeLineView;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {

	protected static final String ACTION = "com.raltalia.android.isplaynext";
	public interface ViewUpdateListener {
		public void onCreateView(View view, Object item);

		public void onWillDisplayView(View view, Object item);
	}

	public interface OnGetViewListener {
		public void onUpdateView(View view);
	}

	private static final int ITEM_VIEW_TYPE_LOAD_MORE = 0;
	private static final int ITEM_VIEW_TYPE_RECEIVE_MESSAGE = 1;
	private static final int ITEM_VIEW_TYPE_SEND_MESSAGE = 2;
	private static final int ITEM_VIEW_TYPE_DATETIME = 3;
	private static final int ITEM_VIEW_TYPE_RECEIVE_ROOM_RECOMMEND_MESSAGE = 4;
	private static final int ITEM_VIEW_TYPE_RECEIVE_VOICE_MESSAGE = 5;
	private static final int ITEM_VIEW_TYPE_SEND_VOICE_MESSAGE = 6;
	private static final int ITEM_VIEW_TYPE_SEND_HUANXIN_VOICE_MESSAGE = 7;
	private static final int ITEM_VIEW_TYPE_RECEIVE_HUANXIN_VOICE_MESSAGE = 8;

	private ChatMessageModel chatMessageModel;
	private ViewUpdateListener viewUpdateListener;

	private Context context;


	public MessageListViewAdapter(Context context, ChatMessageModel model) {
		this.context = context;
		this.chatMessageModel = model;
		configListener();
		IntentFilter intentFilter = new IntentFilter(ACTION);
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(isplayNextReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(isplayNextReceiver, intentFilter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	/**
	 * Stops hearing play-next broadcasts. The screen calls it when it drops this adapter.
	 */
	public void release() {
		context.unregisterReceiver(isplayNextReceiver);
	}

	public ViewUpdateListener getViewUpdateListener() {
		return viewUpdateListener;
	}

	BroadcastReceiver isplayNextReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (ACTION.equals(action)) {
				ChatMessage message = (ChatMessage)intent.getSerializableExtra("message");
				isNextPlay(message);
			} 
		}
	};

	public void setViewUpdateListener(ViewUpdateListener viewUpdateListener) {
		this.viewUpdateListener = viewUpdateListener;
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	public int getItemViewType(int position) {
		ListViewItem item = (ListViewItem) getItem(position);
		if (item instanceof LoadMoreMessagesItem) {
			return ITEM_VIEW_TYPE_LOAD_MORE;
		} else if (item instanceof DateTimeItem) {
			return ITEM_VIEW_TYPE_DATETIME;
		} else {
			ChatMessageItem message = (ChatMessageItem) item;
			if (message.isFromSelf()) {
				if(message.getMessage().getMessageType()== ChatMessage.MessageType.VOICE){
					return ITEM_VIEW_TYPE_SEND_VOICE_MESSAGE;
				}else if(message.getMessage().getMessageType()== ChatMessage.MessageType.HXVOICE){
					return ITEM_VIEW_TYPE_SEND_HUANXIN_VOICE_MESSAGE;
				}else{
					return ITEM_VIEW_TYPE_SEND_MESSAGE;
				}
			} else {
				if (message.getMessage().getMessageType() == ChatMessage.MessageType.ROOM_RECOMMEND) {
					return ITEM_VIEW_TYPE_RECEIVE_ROOM_RECOMMEND_MESSAGE;
				} else {
					Log.i("0229", message.getMessage() + "");
					if (message.getMessage() != null) {
						Log.i("0229", message.getMessage().getMessageType() + ":::" + message.getMessage().getMessageContent());
					}

					if (message.getMessage().getMessageType() == ChatMessage.MessageType.VOICE) {
						return ITEM_VIEW_TYPE_RECEIVE_VOICE_MESSAGE;
					}else if(message.getMessage().getMessageType()== ChatMessage.MessageType.HXVOICE){
						return ITEM_VIEW_TYPE_RECEIVE_HUANXIN_VOICE_MESSAGE;
					}else {
						return ITEM_VIEW_TYPE_RECEIVE_MESSAGE;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return chatMessageModel.getAllItems().size();
	}

	@Override
	public Object getItem(int position) {
		return chatMessageModel.getAllItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			int viewType = getItemViewType(position);
			if (viewType == ITEM_VIEW_TYPE_LOAD_MORE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_load_more_message_wrapper, null);
				LoadMoreMessagesView childView = (LoadMoreMessagesView) view
						.findViewById(R.id.chat_load_more_message_view);
				view.setTag(childView);
			} else if (viewType == ITEM_VIEW_TYPE_DATETIME) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_time_line_wrapper, null);
				TimeLineView childView = (TimeLineView) view
						.findViewById(R.id.chat_time_lime_view);
				view.setTag(childView);
			} else if (viewType == ITEM_VIEW_TYPE_RECEIVE_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_receiver_wrapper, null);
				ReceiveMessageView childView = (ReceiveMessageView) view
						.findViewById(R.id.chat_received_message_view);
				view.setTag(childView);
			} else if (viewType == ITEM_VIEW_TYPE_SEND_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_sender_wrapper, null);
				SendMessageView childView = (SendMessageView) view
						.findViewById(R.id.chat_sent_message_view);
				view.setTag(childView);
			} else if (viewType == ITEM_VIEW_TYPE_RECEIVE_ROOM_RECOMMEND_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_room_recommend_receiver_wrapper, null);
				ReceiveRoomRecommendMessageView childView = (ReceiveRoomRecommendMessageView) view
						.findViewById(R.id.chat_received_room_recommend_message_view);
				view.setTag(childView);
			}else if (viewType == ITEM_VIEW_TYPE_SEND_VOICE_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_voice_msg_sender_wrapper, null);
				SendVoiceMessageView childView = (SendVoiceMessageView) view
						.findViewById(R.id.chat_sent_voice_message_view);
				view.setTag(childView);
			}
			else if (viewType == ITEM_VIEW_TYPE_RECEIVE_VOICE_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_voice_msg_receiver_wrapper, null);
				ReceiveVoiceMessageView childView = (ReceiveVoiceMessageView) view
						.findViewById(R.id.chat_received_voice_message_view);
				view.setTag(childView);
			}else if (viewType == ITEM_VIEW_TYPE_SEND_HUANXIN_VOICE_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_hxvoice_sender_wrapper, null);
				SendHXVoiceMessageView childView = (SendHXVoiceMessageView) view
						.findViewById(R.id.chat_sent_hxvoice_message_view);
				view.setTag(childView);
			}else if (viewType == ITEM_VIEW_TYPE_RECEIVE_HUANXIN_VOICE_MESSAGE) {
				view = LayoutInflater.from(context).inflate(
						R.layout.chatting_item_msg_hxvoice_receiver_wrapper, null);
				ReceiveHXVoiceMessageView childView = (ReceiveHXVoiceMessageView) view
						.findViewById(R.id.chat_received_hxvoice_message_view);
				view.setTag(childView);
			}
			if (viewUpdateListener != null) {
				viewUpdateListener.onCreateView(((View) view.getTag()),
						getItem(position));
			}
		}  
		BaseItemView itemViewCreated = (BaseItemView) view.getTag();
		ListViewItem data = (ListViewItem) getItem(position);

		itemViewCreated.setItem(data, position);
		if (viewUpdateListener != null) {
			viewUpdateListener.onWillDisplayView(itemViewCreated, data);
		}
		return view;
	}

	private void configListener() {
		chatMessageModel
		.setUpdateListener(new ChatMessageModel.ChatMessageModelDataUpdateListener() {
			@Override
			public void onDataUpdate() {
				MessageListViewAdapter.this.notifyDataSetChanged();
			}
		});
	}

	public void isNextPlay(ChatMessage message){

		if (chatMessageModel == null || message == null) {
			return;
		}

		List<ChatMessage> receiveMsgs = new ArrayList<ChatMessage>();
		List<ListViewItem> listItems = chatMessageModel.getAllItems();

		for (int i = 0; i < listItems.size(); i++) {
			ListViewItem item = listItems.get(i);
			if (item instanceof ChatMessageItem) {
				ChatMessageItem chatMessageItem = (ChatMessageItem)item;

				if (chatMessageItem.getMessage() != null && ChatMessage.MessageType.VOICE.equals(chatMessageItem.getMessage().getMessageType())) {
					receiveMsgs.add(chatMessageItem.getMessage());

				}

			}
		}
		if (receiveMsgs.size() > 0) {
			for (int i = 0; i < receiveMsgs.size(); i++) {
				if (message.getMessageId() == receiveMsgs.get(i).getMessageId()) {
					if (i+1 < receiveMsgs.size()) {
						if (!isRead(receiveMsgs.get(i+1))) {
							Intent intent = new Intent();
							intent.putExtra("message", receiveMsgs.get(i+1));
							intent.setAction("com.raltalia.android.playnext");
							if (context != null) {
								intent.setPackage(context.getPackageName());
								context.sendBroadcast(intent);
							}

						}
					}

				}

			}
		}

	}
	public boolean isRead(ChatMessage message){
		boolean isRead = true;
		if (message != null && ChatMessage.MessageType.VOICE.equals(message.getMessageType()) &&   !message.isFromSelf()) {
			String messageContent = message.getMessageContent();
			if (!TextUtils.isEmpty(messageContent)) {
				String[] strs = messageContent.split(":");
				if (strs != null && strs.length>=3) {

					isRead = Boolean.valueOf(strs[0]);
				}

			}

		}
		return isRead;


	}
}
