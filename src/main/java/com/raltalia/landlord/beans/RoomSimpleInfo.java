/*
 * Holds one room's data as a plain bean: identity, name and image, prices and discounts, ratings
 * and order counts, status text and flags, insurance and call settings, and a second room under
 * the Syvero fields. Gson fills the fields from JSON. Each field is read under its own name,
 * except roomId, which reads the id key. The accessors only store and return values, with no
 * checks. Nothing here computes one field from another: dayPrice, weekPrice and weekDiscount are
 * stored side by side, and any link between them is kept by whoever fills them.
 */
package com.raltalia.landlord.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.landlord.widget.timediscount.TimeDiscountEntity;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so the types behind calPrice and the
 * timeDiscount elements must also be Serializable, or writing this object throws
 * NotSerializableException.
 */
public class RoomSimpleInfo implements Serializable{

	@Expose
    @SerializedName("id")
	private long roomId;

	private String name;

	private String imageUrl;

	private String leasetype;

	/**
	 * 是否立即预定
	 */
	private int isQuickBook;

	/**
	 * 房间的日价格
	 */
	private int dayPrice;

	/**
	 * The week, month and weekend prices are long while dayPrice is an int. An amount above
	 * Integer.MAX_VALUE fits in these fields, but Gson fails with a syntax error if it tries to
	 * parse such an amount into dayPrice.
	 */
	private long weekPrice;

	private long monthPrice;

	/**
	 * Kept as a raw int; nothing in this class uses it to choose between weekendPrice and
	 * dayPrice.
	 */
	private int weekendPriceType;

	private long weekendPrice;

	private String showAddress;

	private String roomtype;

	private int commentNum;

	private int sucOrders;

	/**
	 * ratingScore holds the number and ratingScoreDesc holds separate text. Neither is derived
	 * from the other or from commentNum here.
	 */
	private float ratingScore;

	private int photoApplication;

	private String photoApplicationUrl;

	private long ownerid;

	private String url;

	private boolean voiceSwitch;

	private String districtName;

	private int cityId;

	private int onlineButtonType;

	private String stateDesc;

	/**
	 * Gson matches this field by its name, so the JSON key is isStateRed. The accessors isStateRed
	 * and setStateRed, however, expose a bean property named stateRed. isSpecialDiscount and
	 * isSyveroRoom have the same split.
	 */
	private boolean isStateRed;


	private String roomrankName;

	private int depositflag;

	private int bedroomNum;

	/**
	 * Null when the JSON has no timeDiscount key. getTimeDiscount returns this same array, so
	 * editing its elements changes this room's data.
	 */
	private TimeDiscountEntity[] timeDiscount;

	private boolean isSpecialDiscount;

	/** The room's calendar as the detail page last loaded it; not part of the room list reply. */
	private RoomCalendarListResponse calPrice;

	/**
	 * Discounts are doubles and prices are integers. This class never applies one to the other, so
	 * no rounding happens here.
	 */
	private double weekDiscount;

	private double monthDiscount;

	/**
	 * Kept as the strings received; no date format is checked or parsed here.
	 */
	private String startDate;

	private String endDate;

	private String chosenIcon;

	private String starClean;

	private String ratingScoreDesc;


	private String insuranceDetail;


	private String insuranceStateDesc;

	/**
	 * 是否开启通话
	 */
	private boolean callSwitch;

	private int callSwitchType;

	private int insuranceState;

	private boolean isSyveroRoom;

	/**
	 * A second room id, separate from roomId, with its own description text and link in the next
	 * two fields.
	 */
	private long syveroRoomId;

	private String syveroRoomDesc;

	private String syveroRoomDescUrl;

	public int getDepositflag() {
		return depositflag;
	}

	public void setDepositflag(int depositflag) {
		this.depositflag = depositflag;
	}

	public int getInsuranceState() {
		return insuranceState;
	}

	public void setInsuranceState(int insuranceState) {
		this.insuranceState = insuranceState;
	}

	public String getInsuranceStateDesc() {
		return insuranceStateDesc;
	}

	public void setInsuranceStateDesc(String insuranceStateDesc) {
		this.insuranceStateDesc = insuranceStateDesc;
	}

	public String getInsuranceDetail() {
		return insuranceDetail;
	}

	public void setInsuranceDetail(String insuranceDetail) {
		this.insuranceDetail = insuranceDetail;
	}

	public boolean isCallSwitch() {
		return callSwitch;
	}

	public void setCallSwitch(boolean callSwitch) {
		this.callSwitch = callSwitch;
	}

	public int getCallSwitchType() {
		return callSwitchType;
	}

	public void setCallSwitchType(int callSwitchType) {
		this.callSwitchType = callSwitchType;
	}

	public String getRatingScoreDesc() {
		return ratingScoreDesc;
	}

	public void setRatingScoreDesc(String ratingScoreDesc) {
		this.ratingScoreDesc = ratingScoreDesc;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getSucOrders() {
		return sucOrders;
	}

	public void setSucOrders(int sucOrders) {
		this.sucOrders = sucOrders;
	}

	public float getRatingScore() {
		return ratingScore;
	}

	public void setRatingScore(float ratingScore) {
		this.ratingScore = ratingScore;
	}

	public int getPhotoApplication() {
		return photoApplication;
	}

	public void setPhotoApplication(int photoApplication) {
		this.photoApplication = photoApplication;
	}

	public String getPhotoApplicationUrl() {
		return photoApplicationUrl;
	}

	public void setPhotoApplicationUrl(String photoApplicationUrl) {
		this.photoApplicationUrl = photoApplicationUrl;
	}

	public boolean isStateRed() {
		return isStateRed;
	}

	public void setStateRed(boolean isStateRed) {
		this.isStateRed = isStateRed;
	}

	public long getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(long ownerid) {
		this.ownerid = ownerid;
	}

	public boolean isVoiceSwitch() {
		return voiceSwitch;
	}

	public void setVoiceSwitch(boolean voiceSwitch) {
		this.voiceSwitch = voiceSwitch;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(String roomtype) {
		this.roomtype = roomtype;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getOnlineButtonType() {
		return onlineButtonType;
	}

	public void setOnlineButtonType(int onlineButtonType) {
		this.onlineButtonType = onlineButtonType;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLeasetype() {
		return leasetype;
	}

	public void setLeasetype(String leasetype) {
		this.leasetype = leasetype;
	}

	public int getIsQuickBook() {
		return isQuickBook;
	}

	public void setIsQuickBook(int isQuickBook) {
		this.isQuickBook = isQuickBook;
	}

	public int getDayPrice() {
		return dayPrice;
	}

	public void setDayPrice(int dayPrice) {
		this.dayPrice = dayPrice;
	}

	public String getShowAddress() {
		return showAddress;
	}

	public void setShowAddress(String showAddress) {
		this.showAddress = showAddress;
	}

	public long getWeekPrice() {
		return weekPrice;
	}

	public void setWeekPrice(long weekPrice) {
		this.weekPrice = weekPrice;
	}

	public long getMonthPrice() {
		return monthPrice;
	}

	public void setMonthPrice(long monthPrice) {
		this.monthPrice = monthPrice;
	}

	public int getWeekendPriceType() {
		return weekendPriceType;
	}

	public void setWeekendPriceType(int weekendPriceType) {
		this.weekendPriceType = weekendPriceType;
	}

	public long getWeekendPrice() {
		return weekendPrice;
	}

	public void setWeekendPrice(long weekendPrice) {
		this.weekendPrice = weekendPrice;
	}

	public String getRoomrankName() {
		return roomrankName;
	}

	public void setRoomrankName(String roomrankName) {
		this.roomrankName = roomrankName;
	}

	public int getBedroomNum() {
		return bedroomNum;
	}

	public void setBedroomNum(int bedroomNum) {
		this.bedroomNum = bedroomNum;
	}

	public TimeDiscountEntity[] getTimeDiscount() {
		return timeDiscount;
	}

	public void setTimeDiscount(TimeDiscountEntity[] timeDiscount) {
		this.timeDiscount = timeDiscount;
	}

	public boolean isSpecialDiscount() {
		return isSpecialDiscount;
	}

	public void setSpecialDiscount(boolean isSpecialDiscount) {
		this.isSpecialDiscount = isSpecialDiscount;
	}

	public double getWeekDiscount() {
		return weekDiscount;
	}

	public void setWeekDiscount(double weekDiscount) {
		this.weekDiscount = weekDiscount;
	}

	public double getMonthDiscount() {
		return monthDiscount;
	}

	public void setMonthDiscount(double monthDiscount) {
		this.monthDiscount = monthDiscount;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getChosenIcon() {
		return chosenIcon;
	}

	public void setChosenIcon(String chosenIcon) {
		this.chosenIcon = chosenIcon;
	}

	public String getStarClean() {
		return starClean;
	}

	public void setStarClean(String starClean) {
		this.starClean = starClean;
	}

	public boolean isSyveroRoom() {
		return isSyveroRoom;
	}

	/**
	 * The parameter name differs from the field, so the bare assignment writes the field without
	 * needing this.
	 */
	public void setSyveroRoom(boolean syveroRoom) {
		isSyveroRoom = syveroRoom;
	}

	public long getSyveroRoomId() {
		return syveroRoomId;
	}

	public void setSyveroRoomId(long syveroRoomId) {
		this.syveroRoomId = syveroRoomId;
	}

	public String getSyveroRoomDesc() {
		return syveroRoomDesc;
	}

	public void setSyveroRoomDesc(String syveroRoomDesc) {
		this.syveroRoomDesc = syveroRoomDesc;
	}

	public String getSyveroRoomDescUrl() {
		return syveroRoomDescUrl;
	}

	public void setSyveroRoomDescUrl(String syveroRoomDescUrl) {
		this.syveroRoomDescUrl = syveroRoomDescUrl;
	}

	/**
	 * Null unless setCalPrice was called or the parsed JSON carried a calPrice key.
	 */
	public RoomCalendarListResponse getCalPrice() {
		return calPrice;
	}

	public void setCalPrice(RoomCalendarListResponse calPrice) {
		this.calPrice = calPrice;
	}
}
