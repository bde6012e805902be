/*
 * Holds a total count and an array of LanOtherRoomInfo entries behind plain accessors. There is no
 * declared serialVersionUID, so Java derives one from the class shape.
 */
package com.raltalia.android.shortrent.beans;

import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;

import java.io.Serializable;

public class LanOtherRoomResponse implements Serializable{
	private int totalCount;
	private LanOtherRoomInfo[] valList;
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public LanOtherRoomInfo[] getValList() {
		return valList;
	}
	public void setValList(LanOtherRoomInfo[] valList) {
		this.valList = valList;
	}
}
