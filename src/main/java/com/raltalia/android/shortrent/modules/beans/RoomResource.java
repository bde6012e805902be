/*
 * Holds one listing's summary fields as a plain serializable bean that other code fills through
 * setters and reads through getters. Each getter returns the field as last set, with no validation
 * or derived values, so an unset field stays 0 or null. toString lists every field, including the
 * nested landlord, for logging.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.io.Serializable;

public class RoomResource implements Serializable {
    /**
     * Fixed stream version; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Plain integer key with no uniqueness check; equals and hashCode are not overridden, so two
     * instances with the same id are still different objects.
     */
    private int id; //房源ID
    private int cityId; //城市ID
    private String title; //标题
    private String displayAddress; //位置
    /**
     * mainImage, main_image_url and mainImageUrl are three independent fields; no setter copies
     * one into another, so a reader of one sees nothing written through the others.
     */
    private String mainImage;
    private String main_image_url;
    /**
     * leaseType and leaseTypeName, like roomType and roomTypeName and cityId and cityPinyin, are
     * set separately, and this class never keeps a code and its name in step.
     */
    private int leaseType; //出租类型
    private String leaseTypeName; //出租类型名称
    private int recentNightCount; //实住夜数
    private int commentNum; //点评条数
    private int guestNum; //可入住人数
    private int property; //房源属性
    /**
     * Price kept as text, unlike the integer dayPrice, so a caller must parse it before doing any
     * arithmetic with dayPrice.
     */
    private String promotionPrice;
    private String cityPinyin; //城市拼音
    private int roomType; //房型
    private String roomTypeName; //房型名称
    /**
     * Coordinates are stored as strings; a caller must parse them before use, and a null or
     * non-numeric value fails that parse.
     */
    private String longitude; //经度
    private String latitude; //纬度
    /**
     * Serializing a RoomResource also writes this object, so a non-null landlord must be
     * serializable or writeObject throws NotSerializableException.
     */
    private Landlord landlord;
    private int dayPrice;
    private String mainImageUrl;
    private int recentBookNum;
    /**
     * Stored and printed exactly as given; no range is checked anywhere in this class.
     */
    private int goodCommentRate;//好评率
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Landlord getLandlord() {
        return landlord;
    }

    public void setLandlord(Landlord landlord) {
        this.landlord = landlord;
    }

    public String getTitle() {
        return title;
    }

    public int getGoodCommentRate() {
		return goodCommentRate;
	}

	public void setGoodCommentRate(int goodCommentRate) {
		this.goodCommentRate = goodCommentRate;
	}

	public void setTitle(String title) {
        this.title = title;
    }

    
    public String getMain_image_url() {
        return main_image_url;
    }

    public void setMain_image_url(String main_image_url) {
        this.main_image_url = main_image_url;
    }
    
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getRecentNightCount() {
        return recentNightCount;
    }

    public void setRecentNightCount(int recentNightCount) {
        this.recentNightCount = recentNightCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public String getMainImageUrl() {
		return mainImageUrl;
	}

	public void setMainImageUrl(String mainImageUrl) {
		this.mainImageUrl = mainImageUrl;
	}

	public int getRecentBookNum() {
		return recentBookNum;
	}

	public void setRecentBookNum(int recentBookNum) {
		this.recentBookNum = recentBookNum;
	}

	public int getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(int leaseType) {
        this.leaseType = leaseType;
    }

    public int getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(int dayPrice) {
        this.dayPrice = dayPrice;
    }

	public String getLeaseTypeName() {
		return leaseTypeName;
	}

	public void setLeaseTypeName(String leaseTypeName) {
		this.leaseTypeName = leaseTypeName;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	/**
	 * Builds one line from all fields by string concatenation; null fields and a null landlord
	 * print as null, and a non-null landlord adds its own toString.
	 */
	@Override
    public String toString() {
        return "RoomResource [id=" + id + ", cityId=" + cityId + ", title=" + title + ", displayAddress="
                + displayAddress + ", mainImage=" + mainImage + ", main_image_url=" + main_image_url
                + ", leaseType=" + leaseType + ", leaseTypeName=" + leaseTypeName
                + ", recentNightCount=" + recentNightCount + ", commentNum=" + commentNum + ", guestNum=" + guestNum
                + ", property=" + property + ", promotionPrice=" + promotionPrice + ", dayPrice=" + dayPrice
                + ", cityPinyin=" + cityPinyin + ", roomType=" + roomType + ", roomTypeName=" + roomTypeName + ", longitude="
                + longitude + ", latitude=" + latitude + ", landlord=" + landlord + ", mainImageUrl=" + mainImageUrl
                + ", recentBookNum=" + recentBookNum +", goodCommentRate="+goodCommentRate + "]";
    }
}
