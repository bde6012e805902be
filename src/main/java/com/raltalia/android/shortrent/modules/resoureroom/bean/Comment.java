package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tenant's comment on a room: who wrote it and when (milliseconds, as text), the stay
 * ("yyyy-MM-dd" check-in and check-out), the text and the landlord's replies.
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private RoomCommentUser user;
	private String createTime;
	private String checkinDate;
	private String checkoutDate;
	private String content;
	private ArrayList<LandlordReply> replies;

	public RoomCommentUser getUser() {
		return user;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCheckinDate() {
		return checkinDate;
	}

	public String getCheckoutDate() {
		return checkoutDate;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<LandlordReply> getReplies() {
		return replies;
	}
}
