/*
 * Holds one set of filter conditions, such as price range, occupancy, property, room and rent
 * type, area and facilities, persisted through ORMLite in the NearMoreConditionInfo table. It is
 * Serializable, so the whole object can be written to a Java object stream. Each field maps to the
 * column named by its FIELD_ constant, so queries built from those constants match the
 * annotations.
 */
package com.raltalia.android.shortrent.modules.more.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "NearMoreConditionInfo")
public class MoreConditionInfo implements Serializable {
	public static final String FIELD_ID = "id";
	public static final String FIELD_MIN_PRICE = "min_price";
	public static final String FIELD_MAX_PRICE = "max_price";
	public static final String FIELD_PROPERTY = "property";
	public static final String FIELD_LIVE_NUM = "room_live_num";
	public static final String FIELD_ROOM_TYPE = "room_type";
	public static final String FIELD_ROOM_LEASE_TYPE = "room_lease_type";
	public static final String FIELD_ROOM_AREA = "room_area";
	public static final String FIELD_ROOM_FACITIYS = "room_facitiys";

	/**
	 * Fixed at 1. Changing it makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1l;

	/**
	 * generatedId lets the database assign the key on insert. A new object's id stays 0 until
	 * ORMLite creates the row and writes the assigned key back.
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private long id;

	@DatabaseField(columnName = FIELD_LIVE_NUM)
	private int liveNum;

	@DatabaseField(columnName = FIELD_MAX_PRICE)
	private int maxPrice;

	@DatabaseField(columnName = FIELD_MIN_PRICE)
	private int minPrice;

	@DatabaseField(columnName = FIELD_PROPERTY)
	private int property;

	@DatabaseField(columnName = FIELD_ROOM_TYPE)
	private String roomType;

	@DatabaseField(columnName = FIELD_ROOM_LEASE_TYPE)
	private String rentType;

	@DatabaseField(columnName = FIELD_ROOM_AREA)
	private String roomArea;
	
	@DatabaseField(columnName = FIELD_ROOM_FACITIYS)
	private String factilitys;

	/**
	 * Stays 0 on objects that have not been inserted yet.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLiveNum() {
		return liveNum;
	}

	public void setLiveNum(int liveNum) {
		this.liveNum = liveNum;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getRentType() {
		return rentType;
	}

	public void setRentType(String rentType) {
		this.rentType = rentType;
	}

	public String getFactilitys() {
		return factilitys;
	}

	public void setFactilitys(String factilitys) {
		this.factilitys = factilitys;
	}

	/**
	 * Returns the serialization version constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "NearMoreConditionInfo [id=" + id + ", liveNum=" + liveNum
				+ ", maxPrice=" + maxPrice + ", minPrice=" + minPrice
				+ ", property=" + property + ", roomType=" + roomType
				+ ", rentType=" + rentType + ", factilitys=" + factilitys + "]";
	}
	
}
