/*
 * Holds one room listing for a home list: identity, title, prices, location, review and order
 * counts, badge icon addresses and several flags. Every field is private with a getter and setter
 * that store and return values unchanged, so no price, rating or badge is derived here.
 */
package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

public class HomeRoomInfo implements Serializable{

    /**
     * Null until set; kept as text rather than a number.
     */
    private String roomId;
    private String title;
    /**
     * Kept separately from price; no discount is computed from the two, so a caller that shows
     * both must compare them itself.
     */
    private long originalDayPrice;
    private long price; // 最终价格
    private String cityName;
    private String street;
    private int commentnum;// 评论数
    /**
     * A float that defaults to 0.0 before it is set, which looks the same as a real zero score;
     * ratingscoreDesc is a separate string and is not derived from it.
     */
    private float ratingscore;// 总评分
    private String ratingscoreDesc;
    private int sucOrders;// 成交数
    private boolean newOnline;
    private String chosenIcon;
    private String youjiaIcon;
    /**
     * The field name starts with is, so its setter is setCollect and assigns without this, since
     * the parameter name collect differs from the field name.
     */
    private boolean isCollect;
    private String mainUrl;
    /**
     * Raw int with no constants defined here; defaults to 0.
     */
    private int type;
    private String discountIcon;
    private String channelType;
    private String activityId;
    /**
     * False until set; independent of every other field.
     */
    private boolean more;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public float getRatingscore() {
        return ratingscore;
    }

    public void setRatingscore(float ratingscore) {
        this.ratingscore = ratingscore;
    }

    public String getRatingscoreDesc() {
        return ratingscoreDesc;
    }

    public void setRatingscoreDesc(String ratingscoreDesc) {
        this.ratingscoreDesc = ratingscoreDesc;
    }

    public int getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders) {
        this.sucOrders = sucOrders;
    }

    public boolean isNewOnline() {
        return newOnline;
    }

    public void setNewOnline(boolean newOnline) {
        this.newOnline = newOnline;
    }

    public String getChosenIcon() {
        return chosenIcon;
    }

    public void setChosenIcon(String chosenIcon) {
        this.chosenIcon = chosenIcon;
    }

    public String getYoujiaIcon() {
        return youjiaIcon;
    }

    public void setYoujiaIcon(String youjiaIcon) {
        this.youjiaIcon = youjiaIcon;
    }

    public String getDiscountIcon() {
        return discountIcon;
    }

    public void setDiscountIcon(String discountIcon) {
        this.discountIcon = discountIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getOriginalDayPrice() {
        return originalDayPrice;
    }

    public void setOriginalDayPrice(long originalDayPrice) {
        this.originalDayPrice = originalDayPrice;
    }

    /**
     * Shares its name with the field; Java keeps method and field names in separate namespaces, so
     * this method simply returns the flag.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
