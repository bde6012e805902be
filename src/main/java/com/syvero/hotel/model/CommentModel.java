/*
 * Serializable bean for a single hotel review: its author, the hotel, unit, city and order it
 * belongs to, integer aspect scores and a float average, the review text, the reply and audit
 * state, dates, and picture lists. Most fields are private behind plain getters and setters that
 * store values as given, with no validation or conversion. No field is derived from another, so
 * averageScore, overall and the aspect scores are not tied together here; whoever fills the model
 * decides each value. Picture lists and the point-rule integers follow slightly different access
 * patterns, noted where they are declared.
 */
package com.syvero.hotel.model;

import com.syvero.hotel.find.m.model.ImageVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CommentModel implements Serializable {

	static final long serialVersionUID = 8803922427918900760L;

	/**
	 * Stored on its own; it is not recomputed from commentDetail when the text changes.
	 */
	private int charCount;
	private int businessType;
	private String logoUrl;
	/**
	 * Two setters, setWW and setIsWW, write this same field, and isWW() reads it.
	 */
	private boolean isWW;
	private int enumWorldTripPurpose;

	/**
	 * Float average kept separately from the integer aspect scores such as cleanliness and
	 * services; nothing in this class averages them.
	 */
	private float averageScore;
	/**
	 * Date fields are kept by reference: setters store the caller's Date object and getters return
	 * that same object, so changing the Date afterwards also changes this model.
	 */
	private Date checkInDate;
	private Date checkOutDate;
	private int cityID;
	private String cityName;
	private int cleanliness;
	private String commentDetail;
	private int commentID;
	private int decoration;
	/**
	 * The enum-prefixed fields hold raw int codes, not enum instances; any mapping to named values
	 * happens outside this class.
	 */
	private int enumCommentAuditStatus;
	private int enumRejectReason;
	private int enumReplyAuditStatus;
	private int enumReplyStatus;
	private int enumTripPurpose;
	private int facilities;
	private int hotelID;
	private String hotelName;
	/**
	 * orderID and unitID are long while commentID, hotelID and cityID are int, so keep these
	 * widths when copying ids to or from other models.
	 */
	private long orderID;
	private String orderNumber;
	private String otherTripPurpose;
	private int overall;
	private boolean recommendedOrNot;
	private String replyDetail;
	private Date replySubmitTime;
	private int services;
	private Date submitTime;
	private int surrounding;
	private int traffic;
	private String unitAddress;
	private long unitID;
	private String unitName;
	private String unitPicture;
	private String userName;
	private String userIcon;

	// 点评图片（大图）
	private String largeUnitPicture;
	// 评论内容显示多少个字可以得到1个积分
	private int integrationForCharCount;
	// 上传每一张图片可以得到的积分值
	private int integrationPerPic;
	// 每100积分对应的价格系数
	private int priceFactorFor100Integration;
	// 缩略图
	public List<String> thumbnails;
	// 原图
	public List<String> pictures;
	
	/**
	 * These two lists are public and have no accessors, so callers read and write them directly;
	 * thumbnails and pictures are public as well but also have getters and setters.
	 */
	public List<String> originPictures;
	public List<ImageVo> originPictureList;

	/**
	 * Read through isAddDigest() and written through setAddDigest().
	 */
	private boolean isAddDigest;

	/**
	 * Accessors from here on return or assign the field directly; null strings, null lists and
	 * out-of-range numbers pass through unchanged.
	 */
	public int getCharCount() {
		return charCount;
	}

	public void setCharCount(int charCount) {
		this.charCount = charCount;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * The parameter is named url but it is stored into logoUrl.
	 */
	public void setLogoUrl(String url) {
		this.logoUrl = url;
	}

	public boolean isWW() {
		return isWW;
	}

	public void setWW(boolean isWW) {
		this.isWW = isWW;
	}

	public int getEnumWorldTripPurpose() {
		return enumWorldTripPurpose;
	}

	public void setEnumWorldTripPurpose(int enumWorldTripPurpose) {
		this.enumWorldTripPurpose = enumWorldTripPurpose;
	}

	public float getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(float averageScore) {
		this.averageScore = averageScore;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCleanliness() {
		return cleanliness;
	}

	public void setCleanliness(int cleanliness) {
		this.cleanliness = cleanliness;
	}

	public String getCommentDetail() {
		return commentDetail;
	}

	public void setCommentDetail(String commentDetail) {
		this.commentDetail = commentDetail;
	}

	public int getCommentID() {
		return commentID;
	}

	public void setCommentID(int commentID) {
		this.commentID = commentID;
	}

	public int getDecoration() {
		return decoration;
	}

	public void setDecoration(int decoration) {
		this.decoration = decoration;
	}

	public int getEnumCommentAuditStatus() {
		return enumCommentAuditStatus;
	}

	public void setEnumCommentAuditStatus(int enumCommentAuditStatus) {
		this.enumCommentAuditStatus = enumCommentAuditStatus;
	}

	public int getEnumRejectReason() {
		return enumRejectReason;
	}

	public void setEnumRejectReason(int enumRejectReason) {
		this.enumRejectReason = enumRejectReason;
	}

	public int getEnumReplyAuditStatus() {
		return enumReplyAuditStatus;
	}

	public void setEnumReplyAuditStatus(int enumReplyAuditStatus) {
		this.enumReplyAuditStatus = enumReplyAuditStatus;
	}

	public int getEnumReplyStatus() {
		return enumReplyStatus;
	}

	public void setEnumReplyStatus(int enumReplyStatus) {
		this.enumReplyStatus = enumReplyStatus;
	}

	public int getEnumTripPurpose() {
		return enumTripPurpose;
	}

	public void setEnumTripPurpose(int enumTripPurpose) {
		this.enumTripPurpose = enumTripPurpose;
	}

	public int getFacilities() {
		return facilities;
	}

	public void setFacilities(int facilities) {
		this.facilities = facilities;
	}

	public int getHotelID() {
		return hotelID;
	}

	public void setHotelID(int hotelID) {
		this.hotelID = hotelID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public long getOrderID() {
		return orderID;
	}

	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOtherTripPurpose() {
		return otherTripPurpose;
	}

	public void setOtherTripPurpose(String otherTripPurpose) {
		this.otherTripPurpose = otherTripPurpose;
	}

	public int getOverall() {
		return overall;
	}

	public void setOverall(int overall) {
		this.overall = overall;
	}

	public boolean isRecommendedOrNot() {
		return recommendedOrNot;
	}

	public void setRecommendedOrNot(boolean recommendedOrNot) {
		this.recommendedOrNot = recommendedOrNot;
	}

	public String getReplyDetail() {
		return replyDetail;
	}

	public void setReplyDetail(String replyDetail) {
		this.replyDetail = replyDetail;
	}

	public Date getReplySubmitTime() {
		return replySubmitTime;
	}

	public void setReplySubmitTime(Date replySubmitTime) {
		this.replySubmitTime = replySubmitTime;
	}

	public int getServices() {
		return services;
	}

	public void setServices(int services) {
		this.services = services;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public int getSurrounding() {
		return surrounding;
	}

	public void setSurrounding(int surrounding) {
		this.surrounding = surrounding;
	}

	public int getTraffic() {
		return traffic;
	}

	public void setTraffic(int traffic) {
		this.traffic = traffic;
	}

	public String getUnitAddress() {
		return unitAddress;
	}

	public void setUnitAddress(String unitAddress) {
		this.unitAddress = unitAddress;
	}

	public long getUnitID() {
		return unitID;
	}

	public void setUnitID(long unitID) {
		this.unitID = unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitPicture() {
		return unitPicture;
	}

	public void setUnitPicture(String unitPicture) {
		this.unitPicture = unitPicture;
	}

	public String getLargeUnitPicture() {
		return largeUnitPicture;
	}

	public void setLargeUnitPicture(String largeUnitPicture) {
		this.largeUnitPicture = largeUnitPicture;
	}

	/**
	 * The three point-rule setters keep whatever value they get, including zero or negative
	 * numbers; their getters are declared further down.
	 */
	public void setIntegrationForCharCount(int value) {
		this.integrationForCharCount = value;
	}

	public void setIntegrationPerPic(int value) {
		this.integrationPerPic = value;
	}

	public void setPriceFactorFor100Integration(int value) {
		this.priceFactorFor100Integration = value;
	}

	/**
	 * Stores the given list object itself, so the caller and this model share one list and later
	 * edits by either side show in both.
	 */
	public void setThumbnails(List<String> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Writes the same field as setWW, so either name can be used.
	 */
	public void setIsWW(boolean isWW) {
		this.isWW = isWW;
	}

	public int getPriceFactorFor100Integration() {
		return priceFactorFor100Integration;
	}

	public int getIntegrationForCharCount() {
		return integrationForCharCount;
	}

	public int getIntegrationPerPic() {
		return integrationPerPic;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller alter this model.
	 */
	public List<String> getThumbnails() {
		return thumbnails;
	}

	public List<String> getPictures() {
		return pictures;
	}

	public boolean isAddDigest() {
		return isAddDigest;
	}

	public void setAddDigest(boolean isAddDigest) {
		this.isAddDigest = isAddDigest;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

}
