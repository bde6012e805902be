/*
 * Wraps one RoomSimpleInfo for list display, passing most getters straight through to it and
 * adding a caller-set index and a lazily built, cached main image URL.
 */
package com.raltalia.landlord.pages.roomlist.data;

import android.app.Activity;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.landlord.beans.RoomSimpleInfo;

public class NearbyRoomListItem {
	private RoomSimpleInfo roomInfo;
	private int index;
	private String roomMainImageUrl;
	/**
	 * The delegating getters read roomInfo, so it must be non-null.
	 */
	public NearbyRoomListItem(RoomSimpleInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

	public int getInsuranceState() {
		return roomInfo.getInsuranceState();
	}

	public String getInsuranceStateDesc() {
		return roomInfo.getInsuranceStateDesc();
	}

	public String getInsuranceDetail() {
		return roomInfo.getInsuranceDetail();
	}

	public long getRoomId() {
		return roomInfo.getRoomId();
	}
	
	public String getRoomTitle() {
		return roomInfo.getName();
	}
	
	/**
	 * Builds the URL once for a 100 by 80 dp box converted to pixels with the current activity,
	 * then reuses it; a null result is built again on the next call.
	 */
	public String getMainImageUrl() {
		if (roomMainImageUrl == null) {
			int dw = PxUtils.dip2px(MayiApplication.getCurrentActivity(), 100);
			int dh = PxUtils.dip2px(MayiApplication.getCurrentActivity(), 80);
			// A room id of -2 passes 4 as the last argument, and any other id passes 6.
			if(null!=roomInfo && -2 == roomInfo.getRoomId()){
				roomMainImageUrl = StringUtil.getImageUrlByArgAndQuality(roomInfo.getImageUrl(), dw, dh, true,4);
			}else{
				roomMainImageUrl = StringUtil.getImageUrlByArgAndQuality(roomInfo.getImageUrl(),dw,dh, true, 6);
			}
		}
		return roomMainImageUrl;
	}
	
	public String getLeaseTypeName() {
		return roomInfo.getLeasetype();
	}
	
	public boolean isExpressBook() {
		// Only a value of 1 counts as quick booking; any other value gives false.
		return roomInfo.getIsQuickBook() == 1 ? true : false;
	}
	
	public String getRoomrankName() {
		return roomInfo.getRoomrankName();
	}

	public int getBedRoomNum() {
		return roomInfo.getBedroomNum();
	}
	
	public String getDayPrice() {
		return String.valueOf(roomInfo.getDayPrice());
	}
	
	public String getAddress() {
		return roomInfo.getShowAddress();
	}
	public RoomSimpleInfo getRoomInfo(){
		return roomInfo;
	}


}
