/*
 * Copies a room summary (RoomSimpleInfo) into a flat ORMLite row, so a chat can show its room card
 * from the local database. A row is built from a summary through the constructor, or refreshed in
 * place by updateWithRoomInfo, and is read back through the getters. The no-argument constructor
 * is the one ORMLite uses to create the rows it loads.
 */
package com.raltalia.android.shortrent.chat.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;

import java.io.Serializable;

/**
 * The room a first-generation chat is about, kept with the chat (keyed by the room id) and tied
 * to its landlord through landlord_id. The day price is in cents.
 */
@DatabaseTable(tableName = "chat_room")
public class ChatRoom implements Serializable {

	public static final String FIELD_ROOM_ID = "room_id";
	public static final String FIELD_LANDLORD_ID = "landlord_id";

	/**
	 * id = true makes room_id the primary key, so the table holds at most one row per room.
	 */
	@DatabaseField(id = true, columnName = FIELD_ROOM_ID)
	private long roomId;

	@DatabaseField(columnName = FIELD_LANDLORD_ID)
	private long landlordId;

	@DatabaseField(columnName = "title")
	private String title;

	@DatabaseField(columnName = "main_image_url")
	private String mainImageUrl;

	@DatabaseField(columnName = "room_type")
	private String roomType;

	@DatabaseField(columnName = "lease_type")
	private String leaseType;

	@DatabaseField(columnName = "day_price")
	private int dayPrice;

	@DatabaseField(columnName = "address")
	private String address;

	public ChatRoom() {
	}

	public ChatRoom(RoomSimpleInfo roomInfo) {
		updateWithRoomInfo(roomInfo);
	}

	public void updateWithRoomInfo(RoomSimpleInfo roomInfo) {
		roomId = roomInfo.getRoomId();
		// With no landlord in the summary, landlordId keeps its previous value, which is 0 for a
		// new row.
		if (roomInfo.getLandlord() != null) {
			landlordId = roomInfo.getLandlord().getUserId();
		}
		title = roomInfo.getTitle();
		mainImageUrl = roomInfo.getMainImage();
		roomType = roomInfo.getRoomTypeName();
		leaseType = roomInfo.getLeaseTypeName();
		dayPrice = roomInfo.getDayPrice();
		address = roomInfo.getDisplayAddress();
	}

	public long getRoomId() {
		return roomId;
	}

	public String getTitle() {
		return title;
	}

	public String getMainImageUrl() {
		return mainImageUrl;
	}

	public String getRoomType() {
		return roomType;
	}

	public String getLeaseType() {
		return leaseType;
	}

	public int getDayPrice() {
		return dayPrice;
	}

	public String getAddress() {
		return address;
	}
}
