package com.raltalia.android.shortrent.pages.mynotice.data;

/**
 * Server reply for the notice list: the total count and the returned notice items.
 */
public class ShortrentNoticeListResponse {
	
	/**
	 * 通知列表总条数
	 */
	private int total;

	/**
	 * 通知列表内容数组
	 */
	private NoticeListItem[] noticeArray = new NoticeListItem[0];

	/**
	 * @return 通知列表总条数
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param total 通知列表总条数
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return 通知列表内容数组
	 */
	public NoticeListItem[] getNoticeArray() {
		// Returns an empty array, not null, unless a null was set.
		return noticeArray;
	}

	/**
	 * @param noticeArray 通知列表内容数组
	 */
	public void setNoticeArray(NoticeListItem[] noticeArray) {
		this.noticeArray = noticeArray;
	}

}
