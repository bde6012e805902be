/*
 * Carries one room entry for a listing: price, rating, location, image and label fields, plus the
 * room's LandlordInfo. Gson reads most fields by their exact field names, and only commentnum and
 * guestnum are remapped, to "commentNum" and "guestNum". Identity rests on id alone, since equals
 * and hashCode both use only it, so two entries for the same room match in sets and maps whatever
 * their other fields hold. The class is Serializable with a fixed serialVersionUID, and the
 * LandlordInfo it holds is Serializable too, so the whole entry can be written out.
 */
package com.raltalia.android.shortrent.beans.rooms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;

import java.io.Serializable;

public class LanOtherRoomInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -1274278620991348122L;
    private long id;
    private String title;
    private long dayPrice;
    private long originalDayPrice;
    /**
     * When read by Gson, which matches field names rather than accessor names, boolean fields with
     * an "is" prefix like this one come from JSON keys that keep the prefix, such as
     * "isMayiSelfSupport".
     */
    private boolean isMayiSelfSupport;
    private String channelType;
    private boolean isZeroPressSleep;
    private String newOnline;
    private boolean isSmart;
    /**
     * Separate from ratingScore further down: the two differ only in case, so each is bound to its
     * own JSON key and has its own getter.
     */
    private String ratingscore;
    private String activityId;
    public boolean isSmart() {
        return isSmart;
    }

    public void setSmart(boolean smart) {
        isSmart = smart;
    }
    public String getRatingscore() {
        return ratingscore;
    }

    public void setRatingscore(String ratingscore) {
        this.ratingscore = ratingscore;
    }

    public boolean isMayiSelfSupport() {
        return isMayiSelfSupport;
    }

    public void setMayiSelfSupport(boolean mayiSelfSupport) {
        isMayiSelfSupport = mayiSelfSupport;
    }

    public boolean isZeroPressSleep() {
        return isZeroPressSleep;
    }

    public void setZeroPressSleep(boolean zeroPressSleep) {
        isZeroPressSleep = zeroPressSleep;
    }

    public String getNewOnline() {
        return newOnline;
    }

    public void setNewOnline(String newOnline) {
        this.newOnline = newOnline;
    }

    /**
     * Returns null when no landlord was set or parsed.
     */
    public LandlordInfo getLandlord() {
        return landlord;
    }

    public void setLandlord(LandlordInfo landlord) {
        this.landlord = landlord;
    }

    private String displayAddress;
    private int fastpaystate;
    @Expose
    @SerializedName("commentNum")
    private int commentnum;
    private int sucOrders;
    private String ratingScore;// 评分
    private String ratingscoreDesc;

    public String getRatingscoreDesc() {
        return ratingscoreDesc;
    }

    public void setRatingscoreDesc(String ratingscoreDesc) {
        this.ratingscoreDesc = ratingscoreDesc;
    }

    @Expose
    @SerializedName("guestNum")
    private int guestnum;
    private int bedroomnum;
    /**
     * Starts as the empty string, so when the key is missing and the object comes from the
     * implicit no-arg constructor, readers get "" rather than null.
     */
    private String roomrankName = "";
    private String mainImage;
    private double goodCommentRate;
    private LandlordInfo landlord;
    /**
     * The getter hands out this same array, so a caller that changes its elements changes this
     * entry.
     */
    private String[] imgurls;
    private boolean isCollect;
    //价格计划标签
    private boolean isPreferential;//优惠
    /**
     * Zero when not set, so an unset position and the point at 0, 0 look the same.
     */
    private double longitude;
    private double latitude;

    private String chosenIcon;//标签
    private String youjiaIcon;  //有家标签
    /**
     * An int despite the flag-like name, and isFiveStarBed() returns the raw value, so callers
     * compare it against whatever values the data uses.
     */
    private int isFiveStarBed;  //五星床标签
    private int depositflag; //押金标签
    private boolean seaviewRoomIcon; //看海标签
    private boolean realShotIcon; //实拍标签
    private String[] listLabel; //洗衣 沙发标签
    private String earlyOrderIcon; //12点前下单
    private boolean checkedRoom;
    private boolean isTravelling;
    private boolean isMayiClean;
    private String activityIcon;
    /**
     * Defaults to 0.0 when not set, the same as a distance of zero.
     */
    private double distance;

    public int isFiveStarBed() {
        return isFiveStarBed;
    }

    public void setFiveStarBed(int isFiveStarBed) {
        this.isFiveStarBed = isFiveStarBed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(long dayPrice) {
        this.dayPrice = dayPrice;
    }

    public long getOriginalDayPrice() {
        return originalDayPrice;
    }

    public void setOriginalDayPrice(long originalDayPrice) {
        this.originalDayPrice = originalDayPrice;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public int getFastpaystate() {
        return fastpaystate;
    }

    public void setFastpaystate(int fastpaystate) {
        this.fastpaystate = fastpaystate;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getGuestnum() {
        return guestnum;
    }

    public void setGuestnum(int guestnum) {
        this.guestnum = guestnum;
    }

    public int getBedroomnum() {
        return bedroomnum;
    }

    public void setBedroomnum(int bedroomnum) {
        this.bedroomnum = bedroomnum;
    }

    public String getRoomrankName() {
        return roomrankName;
    }

    public void setRoomrankName(String roomrankName) {
        this.roomrankName = roomrankName;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public double getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(double goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    public int getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders) {
        this.sucOrders = sucOrders;
    }

    public String getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public String[] getImgurls() {
        return imgurls;
    }

    public void setImgurls(String[] imgurls) {
        this.imgurls = imgurls;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isPreferential() {
        return isPreferential;
    }

    public void setPreferential(boolean isPreferential) {
        this.isPreferential = isPreferential;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

    public int getDepositflag() {
        return depositflag;
    }

    public void setDepositflag(int depositflag) {
        this.depositflag = depositflag;
    }

    public boolean isSeaviewRoomIcon() {
        return seaviewRoomIcon;
    }

    public void setSeaviewRoomIcon(boolean seaviewRoomIcon) {
        this.seaviewRoomIcon = seaviewRoomIcon;
    }

    public boolean isRealShotIcon() {
        return realShotIcon;
    }

    public void setRealShotIcon(boolean realShotIcon) {
        this.realShotIcon = realShotIcon;
    }

    public String[] getListLabel() {
        return listLabel;
    }

    public void setListLabel(String[] listLabel) {
        this.listLabel = listLabel;
    }

    public String getEarlyOrderIcon() {
        return earlyOrderIcon;
    }

    public void setEarlyOrderIcon(String earlyOrderIcon) {
        this.earlyOrderIcon = earlyOrderIcon;
    }

    public boolean isCheckedRoom() {

        return checkedRoom;

    }

    public boolean isTravelling() {
        return isTravelling;
    }

    public void setIsTravelling(boolean isTravelling) {
        this.isTravelling = isTravelling;
    }

    public void setCheckedRoom(boolean checkedRoom) {
        this.checkedRoom = checkedRoom;
    }

    public boolean isMayiClean() {
        return isMayiClean;
    }

    public void setMayiClean(boolean mayiClean) {
        isMayiClean = mayiClean;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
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

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their ids match, whatever their title, price or other fields
        // hold, and a subclass instance with the same id also counts as equal.
        if (obj instanceof LanOtherRoomInfo) {
            LanOtherRoomInfo roomInfo = (LanOtherRoomInfo) obj;
            return this.id == roomInfo.id;
        }

        // Reached for null and for any object that is not a LanOtherRoomInfo. Object.equals
        // compares identity, so for these arguments the result is always false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same
        // formula as Long.hashCode. For id 4294967297 (high 1, low 1) the result is 1 ^ 1 = 0.
        // Equal ids give equal hashes, which keeps this consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
