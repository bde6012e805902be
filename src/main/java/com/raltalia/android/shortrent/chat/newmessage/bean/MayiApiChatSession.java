package com.raltalia.android.shortrent.chat.newmessage.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One talk as the server returns it when messages are fetched: the other party and the new
 * messages, oldest first.
 */
public class MayiApiChatSession implements Serializable {
	private long talkId;
	private String roomId;
	private String receiverId;
	private String receiverNick;
	private String receiverIcon;
	private boolean receiverIsRobot;
	private ArrayList<MayiChatMessage> messages;
	/** Messages of this talk that the user has not read yet; counted by MayiChatManager. */
	private int unReadCnt;

	public long getTalkId() {
		return talkId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getReceiverNick() {
		return receiverNick;
	}

	public String getReceiverIcon() {
		return receiverIcon;
	}

	public boolean isReceiverIsRobot() {
		return receiverIsRobot;
	}

	public ArrayList<MayiChatMessage> getMessages() {
		return messages;
	}

	public int getUnReadCnt() {
		return unReadCnt;
	}

	public void setUnReadCnt(int unReadCnt) {
		this.unReadCnt = unReadCnt;
	}
}
