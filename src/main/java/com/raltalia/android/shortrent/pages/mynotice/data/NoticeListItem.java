package com.raltalia.android.shortrent.pages.mynotice.data;

import java.io.Serializable;

/**
 * One notice of the user's message box: with a picture (type 0) or text only (type 1), its title,
 * text, time (milliseconds) and the page it links to, if any.
 */
public class NoticeListItem implements Serializable {

	private int noticeType;
	private String noticeTitle;
	private String noticeDesc;
	private String noticeImageURL;
	private String noticeDetailURL;
	private long noticeTime;

	public int getNoticeType() {
		return noticeType;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public String getNoticeDesc() {
		return noticeDesc;
	}

	public String getNoticeImageURL() {
		return noticeImageURL;
	}

	public String getNoticeDetailURL() {
		return noticeDetailURL;
	}

	public long getNoticeTime() {
		return noticeTime;
	}
}
