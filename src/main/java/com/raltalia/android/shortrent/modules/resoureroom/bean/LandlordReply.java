package com.raltalia.android.shortrent.modules.resoureroom.bean;

import java.io.Serializable;

/**
 * The landlord's reply to a comment and when it was written (milliseconds, as text).
 */
public class LandlordReply implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
