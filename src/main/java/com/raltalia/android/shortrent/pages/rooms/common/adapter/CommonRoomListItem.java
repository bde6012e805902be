/*
 * Gives list rows a read-only view of one LanOtherRoomInfo. Most getters pass straight through to
 * the record. The price is formatted through AppUtil, the fast-pay state becomes a boolean, and
 * the main image URL is built once and cached.
 */
package com.raltalia.android.shortrent.pages.rooms.common.adapter;

import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.StringUtil;

public class CommonRoomListItem{

	private LanOtherRoomInfo roomInfo;
	/**
	 * Lazily built image URL shared by getMainImageUrl and getRoomImageUrl; null means not built
	 * yet.
	 */
	private String roomMainImageUrl;
	
	public CommonRoomListItem(LanOtherRoomInfo builder) {
		this.roomInfo = builder;
	}

	public int getDepositflag(){
		return roomInfo.getDepositflag();
	}
	
	public String getNewOnline(){
		return roomInfo.getNewOnline();
	}
	
	public LandlordInfo getLandlordInfo(){
		return roomInfo.getLandlord();
	}
	
	public long getRoomId() {
		return roomInfo.getId();
	}

	public String getRoomTitle() {
		return roomInfo.getTitle();
	}

	/**
	 * Replacing the info drops any image URL cached from the earlier info.
	 */
	public void setRoomInfo(LanOtherRoomInfo info) {
		this.roomInfo = info;
		this.roomMainImageUrl = null;
	}
	
	public String getMainImageUrl() {
		if (roomMainImageUrl == null) {
			// Built from the main image with fixed arguments on the first call only; later calls
			// return the cached string until setRoomInfo resets it.
			roomMainImageUrl = StringUtil.getImageUrlByArgAndQuality(roomInfo.getMainImage(), 640, 460, true, 6); 
		}
		return roomMainImageUrl;
	}
	
	public String getRoomImageUrl() {
		// Uses the same cache as getMainImageUrl, so both methods return the same string.
		if (roomMainImageUrl == null) {
			roomMainImageUrl = StringUtil.getImageUrlByArgAndQuality(roomInfo.getMainImage(), 640, 460, true, 6); 
		}
		return roomMainImageUrl;
	}
	
	public String getRoomrankName(){
		return roomInfo.getRoomrankName();
	}

	public int getBedNum() {
		return roomInfo.getBedroomnum();
	}

	public int getSubOrders() {
		return roomInfo.getSucOrders();
	}

	public int getGuestNum() {
		return roomInfo.getGuestnum();
	}

	public int getCommentNum() {
		return roomInfo.getCommentnum();
	}
	public String[] getImageUrls() {
		return roomInfo.getImgurls();
	}
	
	public boolean isPreferential() {
		return roomInfo.isPreferential();
	}
	
	public boolean isCollect() {
		return roomInfo.isCollect();
	}

	public LanOtherRoomInfo getRoomInfo() {
		return roomInfo;
	}
	
	public boolean isExpressBook() {
		// True only when fastpaystate is exactly 1; for example, 0 or 2 both give false.
		return roomInfo.getFastpaystate() == 1;
	}
	public String getDayPrice() {
		return AppUtil.priceOfValue(roomInfo.getDayPrice());
	}
	public String getAddress() {
		return roomInfo.getDisplayAddress();
	}
	public String getRatingScore() {
		return roomInfo.getRatingScore();
	}
}
