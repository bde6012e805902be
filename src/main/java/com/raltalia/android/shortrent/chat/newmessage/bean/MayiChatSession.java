/*
 * Stores one chat session as an ORMLite row in mayi_session: the other party's nickname, icon and
 * id, the room, the unread count, the flags, and the latest message kept as a JSON string. A
 * session is built either from a single message plus display data, or from a server session
 * object. Both routes lead into updateWithMessage, which decides whether an incoming message
 * becomes the stored latest one and moves timeStamp with it.
 */
package com.raltalia.android.shortrent.chat.newmessage.bean;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * IM 会话，存储于 mayi_session 表
 */

@DatabaseTable(tableName = "mayi_session")
@NBSInstrumented
public class MayiChatSession extends BaseInfo implements Serializable {

	/**
	 * These constants are the exact strings used as columnName in the field annotations below, so
	 * changing one renames that column.
	 */
	public static final String FIELD_ID = "id";
	public static final String FIELD_TALK_ID = "talkId";
	public static final String FIELD_ROOM_ID = "roomId";
	public static final String FIELD_TIMESTAMP = "timeStamp";
	public static final String FIELD_UNREAD_MEESSAGE_COUNT = "unReadCnt";
	public static final String FIELD_RECEIVER_NICK = "receiverNick";
	public static final String FIELD_RECEIVER_ICON= "receiverIcon";
	public static final String FIELD_RECEIVER_ID= "receiverId";
	public static final String FIELD_LAST_MESSAGE = "lastMSg";
	public static final String FIELD_IS_SHOW = "isShow";
	public static final String FIELD_IS_TOP = "isTop";
	public static final String FIELD_RECEIVER_IS_ROBOT = "receiverIsRobot";

	/**
	 * 自增id
	 */
	@DatabaseField(generatedId = true, columnName = FIELD_ID)
	private int id;

	/**
	 * 会话id
	 */
	@DatabaseField(columnName = FIELD_TALK_ID)
	private long talkId;

	/**
	 * Only overwritten from a message whose room id is non-empty and not "0", so a message without
	 * one does not clear a valid room id.
	 */
	@DatabaseField(columnName = FIELD_ROOM_ID)
	private String roomId;

	/**
	 * 会话时间戳
	 */
	@DatabaseField(columnName = FIELD_TIMESTAMP)
	private long timeStamp;

	/**
	 * 未读条数
	 */
	@DatabaseField(columnName = FIELD_UNREAD_MEESSAGE_COUNT)
	private int unReadCnt;

	/**
	 * 对方的昵称
	 */
	@DatabaseField(columnName = FIELD_RECEIVER_NICK)
	private String receiverNick;

	/**
	 * 对方的头像
	 */
	@DatabaseField(columnName = FIELD_RECEIVER_ICON)
	private String receiverIcon;

	/**
	 * 对方的id
	 */
	@DatabaseField(columnName = FIELD_RECEIVER_ID)
	private String receiverId;

	/**
	 * JSON text of the latest message; written by updateWithMessage or setLastMSg and read back
	 * through getLastMsg.
	 */
	@DatabaseField(columnName = FIELD_LAST_MESSAGE)
	private String lastMSg;

	/**
	 * isShow and isTop are set by neither constructor nor update method, so they stay false until
	 * their setters are called.
	 */
	@DatabaseField(columnName = FIELD_IS_SHOW)
	private boolean isShow;

	@DatabaseField(columnName = FIELD_IS_TOP)
	private boolean isTop;

	@DatabaseField(columnName = FIELD_RECEIVER_IS_ROBOT)
	private boolean receiverIsRobot;

	//构造函数无参
	public MayiChatSession() {
	}

	/**
	 * 根据消息对象生成会话对象实例
	 * 
	 * @param msg
	 */
	public MayiChatSession(MayiChatMessage msg, String nickName, String receiverIcon) {
		this.talkId = msg.getTalkId();
		this.receiverNick = nickName;
		this.receiverIcon = receiverIcon;
		// The counterpart is whoever is not the logged-in user: with user id 42, a message with
		// receiverId "42" and senderId "7" gives receiverId "7"; otherwise the message's
		// receiverId is kept.
		if(msg.getReceiverId().equals(""+ MayiApplication.getInstance().getAccountManager().getAccount().getUserId())){
			this.receiverId = msg.getSenderId();
		}else{
			this.receiverId = msg.getReceiverId();
		}
		this.roomId = msg.getRoomId();
		updateWithMessage(msg);
	}

	/**
	 * Fields the server session does not carry, such as unReadCnt, isShow and isTop, keep their
	 * defaults; lastMSg and timeStamp stay unset when the session has no messages.
	 */
	public MayiChatSession(MayiApiChatSession apiSession){
		updateWithSession(apiSession);
	}

	public boolean isReceiverIsRobot() {
		return receiverIsRobot;
	}

	public void setReceiverIsRobot(boolean receiverIsRobot) {
		this.receiverIsRobot = receiverIsRobot;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getTalkId() {
		return talkId;
	}

	public void setTalkId(long talkId) {
		this.talkId = talkId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getUnReadCnt() {
		return unReadCnt;
	}

	public void setUnReadCnt(int unReadCnt) {
		this.unReadCnt = unReadCnt;
	}

	public String getReceiverNick() {
		return receiverNick;
	}

	public void setReceiverNick(String receiverNick) {
		this.receiverNick = receiverNick;
	}

	public String getReceiverIcon() {
		return receiverIcon;
	}

	public void setReceiverIcon(String receiverIcon) {
		this.receiverIcon = receiverIcon;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getLastMSg() {
		return lastMSg;
	}

	/**
	 * Parses lastMSg on every call, so editing the returned message does not change the stored
	 * JSON; use setLastMSg to keep a change.
	 */
	public MayiChatMessage getLastMsg() {
		return GsonMapper.getInstance().fromJson(lastMSg, MayiChatMessage.class);
	}

	public void setLastMSg(String lastMSg) {
		this.lastMSg = lastMSg;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean top) {
		isTop = top;
	}

	//根据服务端会话数据更新对象
	public void updateWithSession(MayiApiChatSession apiSession){
		this.talkId = apiSession.getTalkId();
		this.receiverNick = apiSession.getReceiverNick();
		this.receiverIcon = apiSession.getReceiverIcon();
		this.receiverId = apiSession.getReceiverId();
		this.roomId = apiSession.getRoomId();
		this.receiverIsRobot = apiSession.isReceiverIsRobot();
		if(apiSession.getMessages()!=null && apiSession.getMessages().size()>0){
			// The last list element is taken as the newest and goes through the same replacement
			// rules as a single incoming message.
			MayiChatMessage message = apiSession.getMessages().get(apiSession.getMessages().size()-1);
			updateWithMessage(message);
		}
	}

	/**
	 * 根据新消息更新会话对象字段
	 * 
	 * @param msg
	 */
	public void updateWithMessage(MayiChatMessage msg) {

		// If getLastMsg returns null, the new message is always taken. If the stored message has a
		// nonzero id and the new one does too, the new one wins only when its id is not lower:
		// with stored id 12, new id 15 replaces it and new id 10 is ignored. A new message with id
		// 0 always replaces a stored message that has an id. If the stored id is 0, the message
		// wins when its msgTime is not earlier than timeStamp.
		MayiChatMessage lastMsg = getLastMsg();
		if(lastMsg != null){
			if(lastMsg.getMsgId() != 0){
				if(msg.getMsgId() != 0){
					if(lastMsg.getMsgId() <= msg.getMsgId()){
						lastMSg = new GsonBuilder().create().toJson(msg);
						timeStamp = msg.getMsgTime();
					}
				}else{
					lastMSg = new GsonBuilder().create().toJson(msg);
					timeStamp = msg.getMsgTime();
				}
			}else{
				if(timeStamp <= msg.getMsgTime()){
					lastMSg = new GsonBuilder().create().toJson(msg);
					timeStamp = msg.getMsgTime();
				}
			}
		}else{
			lastMSg = new GsonBuilder().create().toJson(msg);
			timeStamp = msg.getMsgTime();
		}
		// The room id is updated whether or not the message replaced the stored latest one.
		if(!TextUtils.isEmpty(msg.getRoomId()) && !"0".equals(msg.getRoomId())){
			this.roomId = msg.getRoomId();
		}
	}
}
