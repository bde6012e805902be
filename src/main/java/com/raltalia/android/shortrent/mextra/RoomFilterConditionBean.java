/*
 * Groups the chosen room-list filters: a facility option list, a bed-type option list and a
 * quick-order flag. The setters keep the list references they are given, and both lists stay null
 * until set.
 */
package com.raltalia.android.shortrent.mextra;

import com.raltalia.android.shortrent.beans.city.SValidRoomType;

import java.util.List;

/**
 * 选择列表房源条件实体
 * 
 */
public class RoomFilterConditionBean {
	
	private List<SValidRoomType> listFacilities;
	private List<SValidRoomType> listBedType;
	private boolean isQuickOrder;

	public List<SValidRoomType> getListBedType() {
		return listBedType;
	}

	public void setListBedType(List<SValidRoomType> listBedType) {
		this.listBedType = listBedType;
	}

	public List<SValidRoomType> getListFacilities() {
		return listFacilities;
	}

	public void setListFacilities(List<SValidRoomType> listFacilities) {
		this.listFacilities = listFacilities;
	}

	public boolean isQuickOrder() {
		return isQuickOrder;
	}

	public void setQuickOrder(boolean isQuickOrder) {
		this.isQuickOrder = isQuickOrder;
	}

}
