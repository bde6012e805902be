/*
 * Holds one rental room's summary as a plain data object, filled from a JSON payload or through
 * setters. Every getter returns its stored field and every setter overwrites it, so nothing is
 * derived. Fields that describe the same thing, such as coordinate beside longitude and latitude
 * or the three price fields, stay independent, and callers pick which one to use. Apart from
 * imgurls, minDays and refundDay, each field declared here starts at its Java default until set.
 */
package com.raltalia.android.shortrent.beans.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

public class RoomSimpleInfo extends BaseInfo implements Serializable {

    /**
     * Fixed so that Java serialization keeps one stream identity for this class. Without it the
     * identifier would be computed from the class shape, and adding or removing a member would
     * make previously written instances fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = -437025870824638651L;

    @Expose
    @SerializedName("id")
    private long roomId;
    private String title;
    /**
     * A single URL held apart from imgurls; nothing here ensures that it also appears in that
     * array.
     */
    private String mainImage;

    /**
     * A numeric code whose text is in leaseTypeName. The two are set separately, so nothing here
     * keeps them in step. roomType and roomTypeName below follow the same pattern.
     */
    private int leaseType;//出租方式
    private String leaseTypeName;
    private int roomType;//房型
    private String roomTypeName;
    private int recentBookNum;//近期房屋预约 数
    /**
     * commentNum and goodCommentRate are set separately, so a rate can be non-zero while the count
     * is 0.
     */
    private int commentNum;//点评个数
    private int guestNum;//房客数
    /**
     * A whole-number percentage, so 96 stands for 96 per cent.
     */
    private int goodCommentRate;//好评百分比

    /**
     * Stored as an int code. No method here links it to promotionPrice, so callers decide when
     * that price applies.
     */
    private int property;//特权的类型

    /**
     * The prices are ints and carry whole units only. None of the three price fields is derived
     * from another, and a 0 can mean either a free room or a field that was never set.
     */
    private int promotionPrice; // 特权的促销价格
    private int dayPrice;// 最终出售价格
    private int originalDayPrice;// 原来价格
    private int cityId;// 城市ID
    private String cityPinyin;// 城市拼音
    /**
     * These two hold the same position as coordinate but are set separately. Changing one does not
     * update the other, so code that reads different fields can disagree.
     */
    private double longitude;// 经度
    private double latitude;// 纬度
    private String displayAddress;
    /**
     * Null until set. Java serialization of this room also writes landlord and coordinate when
     * they are non-null, so their classes must be serializable or writeObject throws
     * NotSerializableException.
     */
    private LandlordInfo landlord;// 房东
    private boolean network;// 是否提供宽带
    private boolean hotwater24;// 24小时热水
    private int bedNum;// 床数
    private String roomrankName;

    /**
     * Refund data is spread over isRefund, refundDay and refundPolicyDescNew. Each is set on its
     * own, and none is checked against the others here.
     */
    private boolean isRefund;// 是否可以退款
    private boolean isInvoice;// 是否可以开具发票
    /**
     * Room counts are plain ints with no range check; a negative value from a payload is kept as
     * it is.
     */
    private int bedroomnum;// 房间个数
    private int parlor;// 客厅数
    private int toiletNum;// 卫生间数
    private int area;// 面积
    private int sucOrders;// 订单数量
    private boolean isHistory;// 是否是历史订单
    /**
     * An int, not a boolean, so callers test it against a value instead of reading it as true or
     * false.
     */
    private int prepaidRoom;// 是否是预付房
    private boolean checkedRoom;
    /**
     * Each instance built by the no-arg constructor gets its own empty array, so the
     * array is non-null until a null is set. When Gson builds the object through that constructor,
     * a payload lacking this key leaves the array empty.
     */
    private String[] imgurls = {};// 图片URL
    private boolean isCollect;// 是否收藏
    private boolean isPreferential;// 是否有优惠
    private SCoordinate coordinate;// 坐标
    /**
     * Kept as text, so a score such as "4.8" shows exactly as received, while sorting or comparing
     * scores needs parsing first.
     */
    private String ratingscore;// 评分
    /**
     * Not computed here from latitude and longitude. It holds whatever the payload or a caller
     * set, and 0 otherwise.
     */
    private double distance;// 距离
    private String refundPolicyDescNew; // 退款详细策略
    private String cityName;


    private String reason;
    private String trackCreateTime;

    /**
     * Holds an icon URL or null. The other icon fields below (activityIcon, chosenIcon,
     * earlyOrderIcon) are strings too, while seaviewRoomIcon and realShotIcon are only booleans
     * that say whether to show one.
     */
    private String youjiaIcon;//  用于标注有“有家出游”房间的小图标

    private boolean isMayiSelfSupport;

    private boolean isZeroPressSleep; // 是否是零服务打扰睡眠房间, true 是
    private String playWayDesc; // 入住介绍
    private String playWayUrl; // 详情链接地址

    private String checkInViewImgUrl; //查看入住指南 图片链接

    private String hotPromptTipInfo;
    private String hotPromptTimeInfo;
    private String mapImageUrl;
    private int numSame;
    private boolean isMarket;  //市场
    private int index;

    /**
     * Defaults to 1 rather than 0, so a room whose data omits this reports a one-day minimum
     * instead of zero.
     */
    private int minDays = 1;    //最少订房天数

    /**
     * Held as an int, like prepaidRoom; its getter is named isFiveStarBed yet returns this int.
     */
    private int isFiveStarBed;    // 是否是五星优选

    /**
     * viewType and index are 0 until set, so 0 cannot be told apart from an explicit first value.
     */
    private int viewType;
    private int conditionId;

    private String activityIcon; // 用于标注是否有限时抢购房源小图标
    /**
     * Defaults to 1 for the same reason as minDays: an omitted value reads as one day, not zero.
     */
    private int refundDay = 1;// 退款天数

    private boolean callSwitch;

    private String callSwitchType;

    private String areaAddress;
    private String chosenIcon;
    //抵押字段
    private int depositflag;
    private boolean seaviewRoomIcon; //是否展示海景房图标
    private boolean realShotIcon;    //是否展示实拍图标
    /**
     * Has no initializer, so unlike imgurls it is null until set; callers must check for null
     * before iterating.
     */
    private String listLabel[];      //列表页 房源标签
    private String earlyOrderIcon;   //用于标注可以提前付款订房的房源的小图标

    public String getNewOnline() {
        return newOnline;
    }

    public void setNewOnline(String newOnline) {
        this.newOnline = newOnline;
    }

    /**
     * Declared after its accessors. Java lets instance methods use fields declared anywhere in the
     * class, so the placement has no effect; the same holds for the fields further down.
     */
    private String newOnline;

    private String ratingscoreDesc;

    public String getRatingscoreDesc() {
        return ratingscoreDesc;
    }

    public void setRatingscoreDesc(String ratingscoreDesc) {
        this.ratingscoreDesc = ratingscoreDesc;
    }

    public String getCallSwitchType() {return callSwitchType;}

    public void setCallSwitchType(String callSwitchType) {this.callSwitchType = callSwitchType;}

    public String getRefundPolicyDescNew() {
        return refundPolicyDescNew;
    }

    public void setRefundPolicyDescNew(String refundPolicyDescNew) {
        this.refundPolicyDescNew = refundPolicyDescNew;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTrackCreateTime() {
        return trackCreateTime;
    }

    public void setTrackCreateTime(String trackCreateTime) {
        this.trackCreateTime = trackCreateTime;
    }

    public String getYoujiaIcon() {
        return youjiaIcon;
    }

    public void setYoujiaIcon(String youjiaIcon) {
        this.youjiaIcon = youjiaIcon;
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

    public String getPlayWayDesc() {
        return playWayDesc;
    }

    public void setPlayWayDesc(String playWayDesc) {
        this.playWayDesc = playWayDesc;
    }

    public String getPlayWayUrl() {
        return playWayUrl;
    }

    public void setPlayWayUrl(String playWayUrl) {
        this.playWayUrl = playWayUrl;
    }

    public String getCheckInViewImgUrl() {
        return checkInViewImgUrl;
    }

    public void setCheckInViewImgUrl(String checkInViewImgUrl) {
        this.checkInViewImgUrl = checkInViewImgUrl;
    }

    public String getHotPromptTipInfo() {
        return hotPromptTipInfo;
    }

    public void setHotPromptTipInfo(String hotPromptTipInfo) {
        this.hotPromptTipInfo = hotPromptTipInfo;
    }

    public String getHotPromptTimeInfo() {
        return hotPromptTimeInfo;
    }

    public void setHotPromptTimeInfo(String hotPromptTimeInfo) {
        this.hotPromptTimeInfo = hotPromptTimeInfo;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public void setMapImageUrl(String mapImageUrl) {
        this.mapImageUrl = mapImageUrl;
    }

    public int getNumSame() {
        return numSame;
    }

    public void setNumSame(int numSame) {
        this.numSame = numSame;
    }

    public boolean isMarket() {
        return isMarket;
    }

    public void setMarket(boolean market) {
        isMarket = market;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMinDays() {
        return minDays;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    /**
     * Returns the int flag despite the is-prefix. JavaBeans introspection accepts is-getters only
     * for boolean, so bean tools will not treat this as the property's getter.
     */
    public int isFiveStarBed() {
        return isFiveStarBed;
    }

    public void setFiveStarBed(int isFiveStarBed) {
        this.isFiveStarBed = isFiveStarBed;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public int getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(int leaseType) {
        this.leaseType = leaseType;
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

    public int getRecentBookNum() {
        return recentBookNum;
    }

    public void setRecentBookNum(int recentBookNum) {
        this.recentBookNum = recentBookNum;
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

    public int getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(int goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * Returns the stored price as it is. Any choice between dayPrice, originalDayPrice and
     * promotionPrice is left to the caller.
     */
    public int getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(int dayPrice) {
        this.dayPrice = dayPrice;
    }

    public int getOriginalDayPrice() {
        return originalDayPrice;
    }

    public void setOriginalDayPrice(int originalDayPrice) {
        this.originalDayPrice = originalDayPrice;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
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

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public LandlordInfo getLandlord() {
        return landlord;
    }

    public void setLandlord(LandlordInfo landlord) {
        this.landlord = landlord;
    }

    public boolean isNetwork() {
        return network;
    }

    public void setNetwork(boolean network) {
        this.network = network;
    }

    public boolean isHotwater24() {
        return hotwater24;
    }

    public void setHotwater24(boolean hotwater24) {
        this.hotwater24 = hotwater24;
    }

    public int getBedNum() {
        return bedNum;
    }

    public void setBedNum(int bedNum) {
        this.bedNum = bedNum;
    }

    public String getRoomrankName() {
        return roomrankName;
    }

    public void setRoomrankName(String roomrankName) {
        this.roomrankName = roomrankName;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public int getBedroomnum() {
        return bedroomnum;
    }

    public void setBedroomnum(int bedroomnum) {
        this.bedroomnum = bedroomnum;
    }

    public int getParlor() {
        return parlor;
    }

    public void setParlor(int parlor) {
        this.parlor = parlor;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders) {
        this.sucOrders = sucOrders;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    public int getPrepaidRoom() {
        return prepaidRoom;
    }

    public void setPrepaidRoom(int prepaidRoom) {
        this.prepaidRoom = prepaidRoom;
    }

    public boolean isCheckedRoom() {
        return checkedRoom;
    }

    public void setCheckedRoom(boolean checkedRoom) {
        this.checkedRoom = checkedRoom;
    }

    /**
     * Returns the live array, so writing into it changes this room's URLs. Calling
     * setImgurls(null) replaces the empty default with null.
     */
    public String[] getImgurls() {
        return imgurls;
    }

    /**
     * Stores the given array itself, so later changes by the caller show through getImgurls.
     */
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

    /**
     * May be null, and is not filled from longitude and latitude.
     */
    public SCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(SCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public String getRatingscore() {
        return ratingscore;
    }

    public void setRatingscore(String ratingscore) {
        this.ratingscore = ratingscore;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getRefundDay() {
        return refundDay;
    }

    public void setRefundDay(int refundDay) {
        this.refundDay = refundDay;
    }

    public boolean isCallSwitch() {
        return callSwitch;
    }

    public void setCallSwitch(boolean callSwitch) {
        this.callSwitch = callSwitch;
    }

    public String getChosenIcon() {
        return chosenIcon;
    }

    public void setChosenIcon(String chosenIcon) {
        this.chosenIcon = chosenIcon;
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

    /**
     * Returns the live array, or null when none was set, since the field has no default.
     */
    public String[] getListLabel() {
        return listLabel;
    }

    /**
     * Keeps the caller's array rather than a copy.
     */
    public void setListLabel(String[] listLabel) {
        this.listLabel = listLabel;
    }

    public String getEarlyOrderIcon() {
        return earlyOrderIcon;
    }

    public void setEarlyOrderIcon(String earlyOrderIcon) {
        this.earlyOrderIcon = earlyOrderIcon;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    private boolean isOverseasRooms;

    public boolean isOverseasRooms() {
        return isOverseasRooms;
    }

    public void setIsOverseasRooms(boolean isOverseasRooms) {
        this.isOverseasRooms = isOverseasRooms;
    }

    /**
     * Like isOverseasRooms, this flag's setter keeps the is-prefix (setIsTravelling), unlike the
     * other boolean setters in this class, so callers must use that exact name.
     */
    private boolean isTravelling;

    public boolean isTravelling() {
        return isTravelling;
    }

    public void setIsTravelling(boolean isTravelling) {
        this.isTravelling = isTravelling;
    }

    public boolean isMayiClean() {
        return isMayiClean;
    }

    public void setMayiClean(boolean mayiClean) {
        isMayiClean = mayiClean;
    }

    private boolean isMayiClean; // 是否是保洁房

    public boolean isSmart() {
        return isSmart;
    }

    public void setSmart(boolean smart) {
        isSmart = smart;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    /**
     * contactCount is a plain count with no bound checked here; a negative value is stored as
     * given.
     */
    private boolean isSmart;
    private int contactCount;

    public int getThirdRoomSignType() {
        return thirdRoomSignType;
    }

    public void setThirdRoomSignType(int thirdRoomSignType) {
        this.thirdRoomSignType = thirdRoomSignType;
    }

    /**
     * An int code stored as given; no method here maps it to a meaning.
     */
    private int thirdRoomSignType;

    public boolean isViewMinPrice() {
        return isViewMinPrice;
    }

    public void setViewMinPrice(boolean viewMinPrice) {
        isViewMinPrice = viewMinPrice;
    }

    /**
     * Only stored here; no method in this class reads it to change dayPrice or any other price.
     */
    private boolean isViewMinPrice;
}
