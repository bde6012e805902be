/*
 * Feeds a ListView with chat rows built from the application's shared in-memory message list.
 * Refresh requests are posted to a Handler, whose refreshList re-reads the session for
 * toChatUsername, sorts the shared list, copies the messages that have a room id into msgList and
 * calls notifyDataSetChanged. getItemViewType and createChatRow both branch on the message's type
 * string, so the ListView recycles a row only into a slot of the same type, and getView then
 * rebinds it with setUpView. The click listener set here is handed to every row on bind; the
 * bubble and display settings are only stored and returned by getters.
 */
package com.raltalia.android.shortrent.chat.newmessage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage.MessageType;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.widget.MayiChatMessageList;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRow;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowAutoReplyText;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowAxBVoice;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowCleanRoom;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowImage;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowInvoke;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowLearnMore;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowModify;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowModifyRoomState;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowMutualAid;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowMutualSuccess;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowRealVoice;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowReception;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowRecommendRoomList;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowRobotQAndA;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowText;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowTextExt;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowSyveRoRecommend;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowVoice;
import com.raltalia.android.shortrent.chat.newmessage.widget.chatrow.EaseChatRowWarnTips;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息adapter
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * Message codes for the handler below: refill the list, jump to the last row, or jump to the
	 * position carried in arg1.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;
	private static final int MESSAGE_TYPE_RECV_TXT = 0;																// 每种消息类型的标识
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
	private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
	private static final int MESSAGE_TYPE_SENT_VOICE = 6;
	private static final int MESSAGE_TYPE_RECV_VOICE = 7;
	private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	private static final int MESSAGE_TYPE_RECV_FILE = 11;
	private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
	private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;

	private static final String TAG = "msg";

	/**
	 * Rows actually shown. It is refilled in place by refreshList, starts empty, and is not
	 * reassigned in this code.
	 */
	ArrayList<MayiChatMessage> msgList = new ArrayList<MayiChatMessage>();
	/**
	 * Session for toChatUsername. It is looked up in the constructor and again on every refresh,
	 * and passed to each row when the row is created and bound.
	 */
	private MayiChatSession conversation;
	public int itemTypeCount;
	private Context context;
	private Drawable myBubbleBg;
	private Drawable otherBuddleBg;
	private boolean showUserNick;
	private boolean showAvatar;
	private MayiChatMessageList.MessageListItemClickListener itemClickListener;
	private ListView listView;
	private String toChatUsername;

	/**
	 * Only stores references and looks up the session. msgList stays empty until a refresh message
	 * is handled, so callers must call one of the refresh methods before anything shows.
	 */
	public MessageAdapter(Context context, String username, int chatType, ListView listView) {
		this.context = context;
		this.listView = listView;
		toChatUsername = username;
		conversation = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(username);
		Log.d("0620", "MessageAdapter  gouzao");
	}

	// refresh list without scroll to the bottom
	public void refresh() {
		// Coalesces calls: while a refresh is already queued, a second one would repeat the same
		// work, so it is dropped.
		if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			return;
		}
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
		handler.sendMessage(msg);
	}

	// refresh list with scroll to the bottom
	public void refreshSelectLast() {
		// Pending refresh and scroll messages are cancelled so that repeated calls within 100 ms
		// collapse into one pair. Both messages share the same delay and are queued in this order,
		// so the list is refilled before setSelection jumps to the last index.
		handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
		handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
	}

	// refresh列表并且定位到指定的位置
	public void refreshSeekTo(int position) {
		// The refresh is queued before the seek so the selection applies to the refilled list.
		// Unlike refresh(), this does not skip a refresh that is already pending.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
		Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public MayiChatMessage getItem(int position) {
		// Positions at or past the end yield null rather than an exception. getItemViewType turns
		// that null into -1.
		if(msgList != null && position < msgList.size()) {
			return msgList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public int getViewTypeCount() {
		// Fixed upper bound on view types. Per the Adapter contract, every non-negative code from
		// getItemViewType (at most 42 here) must stay below this value.
		return 100;
	}

	@Override
	public int getItemViewType(int position) {
		MayiChatMessage message = getItem(position);
		// -1 is the AdapterView value for ignoring an item's view type, so such a row is not put
		// into the recycler.
		if (message == null) {
			return -1;
		}
		// Each message type gets its own pair of codes, and the direction flag picks the first
		// code (true) or the second. For example, a text message with isMsgDirection() true gives
		// 5 and false gives 6. Because a recycled convertView only comes back for the same code,
		// getView can reuse it without checking its row class.
		if (MessageType.realVoice.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 11 : 12;
		} else if (MessageType.text.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 5 : 6;
		} else if (MessageType.img.name().equals(message.getMsgType())) {
			// These constants contribute only their numbers, 9 and 10; their names play no part in
			// the mapping.
			return message.isMsgDirection() ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_FILE;
		} else if (MessageType.voice.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 1 : 2;
		} else if (MessageType.recommend.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 7 : 8;
		} else if (MessageType.warnTips.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 13 : 14;
		} else if (MessageType.locDate.name().equals(message.getMsgType())) {// 本地用的时间
			return message.isMsgDirection() ? 15 : 16;
		} else if (MessageType.axbVoice.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 17 : 18;
		} else if (MessageType.modRent.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 19 : 20;
		} else if (MessageType.learnMore.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 21 : 22;
		} else if (MessageType.recRoom.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 23 : 24;
		} else if (MessageType.cleanRoom.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 25 : 26;
		} else if (MessageType.reception.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 27 : 28;
		} else if (MessageType.mutualAid.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 29 : 30;
		} else if (MessageType.mutualSuc.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 31 : 32;
		} else if (MessageType.textExt.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 33 : 34;
		} else if (MessageType.autoReply.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 35 : 36;
		} else if (MessageType.textRevoke.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 41 : 42;
		} else if (MessageType.textModify.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 39 : 40;
		} else if (MessageType.robotQAndA.name().equals(message.getMsgType())) {
			return message.isMsgDirection() ? 37 : 38;
		}

		// Unknown or null types share the text codes 5 and 6. This matches createChatRow's
		// fallback to EaseChatRowText, so recycling between them stays consistent.
		if (message.isMsgDirection()) {
			return 5;
		} else {
			return 6;
		}
	}

	/**
	 * Builds the row view for one message by matching its type string against the MessageType
	 * names. A null type fails every equals check and reaches the final else, so the returned row
	 * is never null.
	 */
	protected EaseChatRow createChatRow(Context context, MayiChatMessage message, int position) {
	    EaseChatRow chatRow = null ;
		String msgType = message.getMsgType();
		if(MessageType.text.name().equals(msgType)){
			Log.d("0330","文本类型msgType为text");
            chatRow = new EaseChatRowText(context, message, position, this, conversation);
        }
		else if(MessageType.recommend.name().equals(msgType)){
			Log.d("0330","推荐房源msgType为"+"recommend");
			chatRow = new EaseChatRowSyveRoRecommend(context, message, position, this, conversation);
		}else if(MessageType.voice.name().equals(msgType)){
			Log.d("0330","语音短信msgType为"+"voice");
			chatRow = new EaseChatRowVoice(context, message, position, this, conversation);
			
		}
		else if(MessageType.img.name().equals(msgType)){
			Log.d("0330","图片msgType为"+msgType);
			chatRow = new EaseChatRowImage(context, message, position, this, conversation);
		} else if (MessageType.realVoice.name().equals(msgType)) {
			Log.d("0330","实时通话信息msgType为"+msgType);
			chatRow = new EaseChatRowRealVoice(context, message, position, this, conversation);
		} else if (MessageType.warnTips.name().equals(msgType)) {
			Log.d("0330","温馨提示msgType为"+msgType);
			chatRow = new EaseChatRowWarnTips(context, message, position, this, conversation);
		} else if (MessageType.locDate.name().equals(msgType)) {
			Log.d("0330","本地用的时间"+msgType);
			chatRow = new EaseChatRowText(context, message, position, this, conversation);
		} else if (MessageType.axbVoice.name().equals(msgType)) {
			Log.d("0330","AXB电话类型msgType为"+msgType);
			chatRow = new EaseChatRowAxBVoice(context, message, position, this, conversation);
		} else if (MessageType.modRent.name().equals(msgType)) {
			Log.d("0330","修改房态类型msgType为"+msgType);
			chatRow = new EaseChatRowModifyRoomState(context, message, position, this, conversation);
		} else if (MessageType.learnMore.name().equals(msgType)) {
			Log.d("0330","了解更多类型msgType为"+msgType);
			chatRow = new EaseChatRowLearnMore(context, message, position, this, conversation);
		} else if (MessageType.recRoom.name().equals(msgType)) {
			Log.d("0330","推荐房源列表类型msgType为"+msgType);
			chatRow = new EaseChatRowRecommendRoomList(context, message, position, this, conversation);
		} else if (MessageType.cleanRoom.name().equals(msgType)) {
			Log.d("0330","互助保洁类型msgType为"+msgType);
			chatRow = new EaseChatRowCleanRoom(context, message, position, this, conversation);
		} else if (MessageType.reception.name().equals(msgType)) {
			Log.d("0330","互助接待类型msgType为"+msgType);
			chatRow = new EaseChatRowReception(context, message, position, this, conversation);
		} else if (MessageType.mutualAid.name().equals(msgType)) {
			Log.d("0330","互助系统消息类型msgType为"+msgType);
			chatRow = new EaseChatRowMutualAid(context, message, position, this, conversation);
		} else if (MessageType.mutualSuc.name().equals(msgType)) {
			Log.d("0330","互助 求助成功消息类型msgType为"+msgType);
			chatRow = new EaseChatRowMutualSuccess(context, message, position, this, conversation);
		} else if (MessageType.textExt.name().equals(msgType)) {
			Log.d("0330","扩展的文本信息，以后方便扩展 ，例如： 发个手机号码 消息类型msgType为"+msgType);
			chatRow = new EaseChatRowTextExt(context, message, position, this, conversation);
		} else if (MessageType.textRevoke.name().equals(msgType)) {
			Log.d("0330","撤回后产生的消息 消息类型msgType为"+msgType);
			chatRow = new EaseChatRowInvoke(context, message, position, this, conversation);
		} else if (MessageType.textModify.name().equals(msgType)) {
			Log.d("0330","纠错后产生的消息 消息类型msgType为"+msgType);
			chatRow = new EaseChatRowModify(context, message, position, this, conversation);
		} else if (MessageType.autoReply.name().equals(msgType)) {
			chatRow = new EaseChatRowAutoReplyText(context, message, position, this, conversation);
		} else if (MessageType.robotQAndA.name().equals(msgType)) {
			chatRow = new EaseChatRowRobotQAndA(context, message, position, this, conversation);
		} else {
			// unknown or missing type falls back to a plain text row
			Log.d("0330","msgtype   ==null"  + msgType);
				chatRow = new EaseChatRowText(context, message, position, this, conversation);
		}

		return chatRow;
	}

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that built the
	 * adapter. All refresh and selection work happens on that thread, including clearing msgList
	 * and calling notifyDataSetChanged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				// The guard keeps setSelection from receiving -1 when the list is empty.
				if (msgList.size() > 0) {
					listView.setSelection(msgList.size() - 1);
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				int position = msg.arg1;
				listView.setSelection(position);
				break;
			default:
				break;
			}
		}

		private void refreshList() {
			// Re-read so that rows created or bound after this refresh receive the current session
			// object.
			conversation = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
			Log.d("0620", "MessageAdapter  refreshList" );
			List<MayiChatMessage> memMsgList2 = MayiApplication.getInstance().getMemMsgList();
			// The shared list is sorted in place by the messages' natural order. The lock only
			// excludes other code that also synchronizes on MessageAdapter.class.
			synchronized(MessageAdapter.class){
				Collections.sort(memMsgList2);
			}
			Log.d("06201909", "MessageAdapter  refreshList         memMsgList2= "  + memMsgList2.size());
			// Snapshot into an array so the filter loop below iterates a fixed copy rather than
			// the shared list.
			MayiChatMessage[] msgArray = memMsgList2.toArray(new MayiChatMessage[0]);
			msgList.clear();
			// only messages that belong to a room are shown
			for (int i = 0; i < msgArray.length; i++) {
				// Messages with a null or empty room id are dropped, so getCount can be smaller
				// than the size of the shared list.
				if (!TextUtils.isEmpty(msgArray[i].getRoomId())) {
					msgList.add(msgArray[i]);
				}
			}

			// Called after the refill so the ListView re-queries getCount and getView for the new
			// contents.
			notifyDataSetChanged();
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// 第一次加载的话，创建一个新的
			MayiChatMessage message = getItem(position);
			// A new row is built only when nothing is recycled. In both cases setUpView binds the
			// current message, position, click listener and session, so a reused row shows the
			// right data.
			if (convertView == null) {
				convertView = createChatRow(context, message, position);
			}
				((EaseChatRow) convertView).setUpView(message, position, itemClickListener, conversation);

			return convertView;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	public void setShowUserNick(boolean showUserNick) {
		this.showUserNick = showUserNick;
	}

	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}

	public void setMyBubbleBg(Drawable myBubbleBg) {
		this.myBubbleBg = myBubbleBg;
	}

	public void setOtherBuddleBg(Drawable otherBuddleBg) {
		this.otherBuddleBg = otherBuddleBg;
	}

	/**
	 * Stored and handed to every row in getView. Rows already on screen receive a new listener
	 * only at their next bind.
	 */
	public void setItemClickListener(MayiChatMessageList.MessageListItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public boolean isShowUserNick() {
		return showUserNick;
	}

	public boolean isShowAvatar() {
		return showAvatar;
	}

	public Drawable getMyBubbleBg() {
		return myBubbleBg;
	}

	public Drawable getOtherBuddleBg() {
		return otherBuddleBg;
	}

}
