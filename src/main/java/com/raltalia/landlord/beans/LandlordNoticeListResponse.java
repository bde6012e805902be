/*
 * Holds a parsed notice list reply: a total count and the notices of one page.
 */
package com.raltalia.landlord.beans;

public class LandlordNoticeListResponse {

	private int total;
	/**
	 * Starts as an empty array rather than null, but a setter or parser can still store null, so
	 * readers check for it.
	 */
	private LandlordNoticeItem[] noticeArray = new LandlordNoticeItem[0];

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public LandlordNoticeItem[] getNoticeArray() {
		return noticeArray;
	}

	public void setNoticeArray(LandlordNoticeItem[] noticeArray) {
		this.noticeArray = noticeArray;
	}
}
