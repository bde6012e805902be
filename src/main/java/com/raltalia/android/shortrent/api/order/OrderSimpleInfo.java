/*
 * Builds an order summary from one JSONObject in its constructor and then serves it through
 * getters and setters. Scalar fields are read with org.json opt methods, which fall back to a
 * default instead of throwing. The nested socialShareItem and room objects are parsed by Gson from
 * their string form, and the room's id, title and main image are also copied into flat fields
 * straight from the JSON. Callers must check getRoom and getSocialShareItem for null.
 */
package com.raltalia.android.shortrent.api.order;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.beans.order.OrderRoomInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSimpleInfo extends BaseInfo {
	/**
	 * Possible values of stateAliasColorType; the constructor stores whatever int arrives and does
	 * not check it against these.
	 */
	public static final int STATE_ALIAS_COLOR_TYPE_BLACK = 1; // 黑色
	public static final int STATE_ALIAS_COLOR_TYPE_READ = 2; // 红色
	public static final int STATE_ALIAS_COLOR_TYPE_GREEN = 3; // 绿色

	private static final long serialVersionUID = 909602777475213933L;

	private long id; // 订单ID
	private String checkinDate; // 入住日期
	private String checkoutDate; // 退房日期
	private int daysCount;
	private int bookCount;
	private String createTime;

	// 订单动作 1-主状态 2－红色可点击状态（系统控制）
	private int stateAliasColorType;
	private String stateAlias;
	private int cancelType;

	private long totalPrice; // 金额
	private long consultPrice; // 代金券金额
	private long roomId;
	private String roomTitle;
	private String roomMainImageUrl;
	/**
	 * Never read from JSON in the constructor, so it stays 0 until setButtonType is called.
	 */
	private int buttonType; // 上面的颜色（红，白） 和 下面按钮任务有关
	
	private int deposit;//押金
	private int depositflag;//押金标记 是否需要展示
	
	
	private SocialShareItemInfo socialShareItem; // 分享
	private OrderRoomInfo room;

	public OrderSimpleInfo(JSONObject jObject) {
		// An absent or non-numeric id yields 0.
		id = jObject.optLong("id", 0);

		// optString gives an empty string, not null, when the key is absent.
		checkinDate = jObject.optString("checkinDate");
		checkoutDate = jObject.optString("checkoutDate");

		// Both counts default to 1 rather than 0 when absent, so a missing value still reads as
		// one day and one booking.
		daysCount = jObject.optInt("daysCount", 1);
		bookCount = jObject.optInt("bookCount", 1);
		createTime = jObject.optString("createTime");

		// Defaults to 0, which matches none of the STATE_ALIAS_COLOR_TYPE constants.
		stateAliasColorType = jObject.optInt("stateAliasColorType");
		stateAlias = jObject.optString("stateAlias");

		cancelType = jObject.optInt("cancelType");

		totalPrice = jObject.optInt("totalPrice");
		consultPrice = jObject.optLong("consultPrice");

		// Read as int here, while OrderPriceDetail keeps deposit as double.
		deposit = jObject.optInt("deposit");
		depositflag = jObject.optInt("depositflag");
		// A fresh Gson is created for each constructed summary and used for both nested reads.
		Gson gson = new Gson();
		// Each Gson read has its own try, so a missing or malformed entry leaves only its own
		// field null. Failures are only printed.
		try {
			// getString throws JSONException when the key is absent, and Gson throws
			// JsonSyntaxException when the text is not valid JSON for the type; both are caught
			// below.
			socialShareItem = gson.fromJson(
					jObject.getString("socialShareItem"),
					SocialShareItemInfo.class);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			room = gson.fromJson(jObject.getString("room"),
					OrderRoomInfo.class);

		} catch (JsonSyntaxException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These three values are read from "room" directly rather than from the Gson-built room.
		// If room is absent or not an object, roomId stays 0 and the two strings stay null.
		JSONObject rObject = jObject.optJSONObject("room");
		if (rObject != null) {
			// When room exists but lacks one of these keys, roomId becomes 0 and the strings
			// become empty rather than null.
			roomId = rObject.optLong("id");
			roomTitle = rObject.optString("title");
			roomMainImageUrl = rObject.optString("mainImage");
		}

	}

	
	
	public int getDepositflag() {
		return depositflag;
	}



	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}



	public int getDeposit() {
		return deposit;
	}



	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}



	public long getConsultPrice() {
		return consultPrice;
	}

	public void setConsultPrice(long consultPrice) {
		this.consultPrice = consultPrice;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getDaysCount() {
		return daysCount;
	}

	public void setDaysCount(int daysCount) {
		this.daysCount = daysCount;
	}

	public int getBookCount() {
		return bookCount;
	}

	public void setBookCount(int bookCount) {
		this.bookCount = bookCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStateAlias() {
		return stateAlias;
	}

	public void setStateAlias(String stateAlias) {
		this.stateAlias = stateAlias;
	}

	public int getCancelType() {
		return cancelType;
	}

	public void setCancelType(int cancelType) {
		this.cancelType = cancelType;
	}

	public long getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(long totalPrice) {
		this.totalPrice = totalPrice;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getRoomTitle() {
		return roomTitle;
	}

	public void setRoomTitle(String roomTitle) {
		this.roomTitle = roomTitle;
	}


	public String getRoomMainImageUrl() {
		return roomMainImageUrl;
	}

	public void setRoomMainImageUrl(String roomMainImageUrl) {
		this.roomMainImageUrl = roomMainImageUrl;
	}

	public OrderRoomInfo getRoom() {
		return room;
	}

	public void setRoom(OrderRoomInfo room) {
		this.room = room;
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	public SocialShareItemInfo getSocialShareItem() {
		return socialShareItem;
	}

	public void setSocialShareItem(SocialShareItemInfo socialShareItem) {
		this.socialShareItem = socialShareItem;
	}

	public String getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(String checkoutDate) {
		this.checkoutDate = checkoutDate;
	}

	public int getStateAliasColorType() {
		return stateAliasColorType;
	}

	public void setStateAliasColorType(int stateAliasColorType) {
		this.stateAliasColorType = stateAliasColorType;
	}

}
