/*
 * Holds the summary of one rental listing as a plain data object: identity, title and images,
 * prices, location, room counts, landlord and display flags. Each value has a getter and setter
 * with no logic between them, and nothing is validated or derived, so what is read back is exactly
 * the last value stored or the field's initial default. Instances are created with the no-argument
 * constructor and filled through the setters or by Gson, whose annotations appear on the room id.
 * Serializable lets whole instances travel through Java serialization.
 */
package com.raltalia.android.shortrent.api.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.raltalia.android.shortrent.beans.coordinate.SCoordinate;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;

import java.io.Serializable;

/**
 * If BaseInfo does not itself implement Serializable, Java serialization writes only the fields
 * declared from this class downward, and rebuilding an instance needs BaseInfo to have an
 * accessible no-argument constructor.
 */
public class RoomSimpleInfo extends BaseInfo implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in the stream; changing it
     * makes earlier serialized instances fail with InvalidClassException, while keeping it lets
     * added or removed fields still load.
     */
    private static final long serialVersionUID = -437025870824638651L;

    /** 房源ID */
    @Expose
    @SerializedName("id")
    private long roomId;
    // 房源名称
    private String title;
    // 房源主图
    private String mainImage;
    // 房源租赁类型
    private int leaseType;
    /**
     * A separately supplied label kept beside leaseType; nothing here keeps the two in agreement,
     * so setting one leaves the other unchanged.
     */
    private String leaseTypeName;
    // 房源类型
    private int roomType;
    /**
     * Likewise a separate label for roomType, not derived from it.
     */
    private String roomTypeName;
    // 房源近期预订数
    private int recentBookNum;
    // 房源卖点评论数
    private int commentNum;
    // 房源卖点入住人数
    private int guestNum;
    // 房源卖点好评率
    private int goodCommentRate;
    // 房源物业
    private int property;
    // 促销价格
    private int promotionPrice;
    // 房源主价格
    private int dayPrice;
    // 房源所在城市ID
    private int cityId;
    // 房源城市拼音
    private String cityPinyin;
    // 经度
    private double longitude;
    // 纬度
    private double latitude;
    // 房源展示地址
    private String displayAddress;
    // 是否可以发票，布尔值，true可开，false不可开，不返回是缺省为false
    private boolean isInvoice;
    // 是否可以退款，布尔值，true可退，false不可退，不返回时缺省为false
    private boolean isRefund;
    // 房东信息
    private LandlordInfo landlord;
    // 判定是否有网
    private boolean network;
    // 判定是否24小时热水
    private boolean hotwater24;
    // 床的数量，有多少张床
    private int bedNum;
    // 房源评级名称
    private String roomrankName;
    // 几个卧室
    private int bedroomnum;
    // 客厅数目
    private int parlor;
    // 卫生间数目
    private int toiletNum;
    // 面积数
    private int area;
    // 历史订单数
    private int sucOrders;
    /**
     * Gson matches JSON keys to field names, so this and the other is-prefixed flags are read from
     * keys such as isHistory, even though their accessors drop the prefix (isHistory(),
     * setHistory).
     */
    private boolean isHistory;
    private int prepaidRoom;
    private boolean checkedRoom;

    private boolean isCollect;
    /** 房源图片URL集合 */
    private String[] imgurls = {};
    // 可退款天数
    private int refundDay = 1;
    private boolean isPreferential;
    /** 距离 */
    private double distance;
    /**
     * Independent of the longitude and latitude fields; no setter copies between them, so one may
     * be set while the other is still null or 0.0.
     */
    private SCoordinate coordinate;
    /**
     * Held as text; any numeric use must parse it and handle null, since nothing here converts it.
     */
    private String ratingscore;
    /** 商品最少起租天数 */
    private int minDays = 1;
    /** 是否支持即时预定false:不支持 true:支持 */
    private boolean callSwitch;
    /** 即时预订类型 */
    private String callSwitchType;
    /** 精选房源标示 */
    private String chosenIcon;
    /** 保证金开关配置 */
    private int depositflag;
    /** 展示海景房标示 */
    private boolean seaviewRoomIcon;
    /** 展示真实房标示 */
    private boolean realShotIcon;
    /** 五星床标示 */
    private int isFiveStarBed;
    /** 本地列表索引 */
    private int index;
    
    public String getNewOnline() {
        return newOnline;
    }

    public void setNewOnline(String newOnline) {
        this.newOnline = newOnline;
    }

    private String newOnline;

    /**
     * 构造函数
     */
    public RoomSimpleInfo() {
        // Field initializers run during construction, so a new instance starts with imgurls empty,
        // refundDay 1 and minDays 1. Gson also uses this no-argument constructor, so these
        // defaults survive an absent JSON key, whereas Java deserialization skips it and leaves
        // absent fields at 0, false or null.
        super();
    }

    public String getCallSwitchType() {
        return callSwitchType;
    }

    public void setCallSwitchType(String callSwitchType) {
        this.callSwitchType = callSwitchType;
    }
    
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    
    /**
     * Returns 1 when never set, because of the field initializer; setMinDays stores 0 or negative
     * values unchanged.
     */
    public int getMinDays() {
        return minDays;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    /**
     * Despite the is prefix this returns the raw int flag, so callers compare it with numbers
     * rather than use it as a boolean.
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

    public int getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(int dayPrice) {
        this.dayPrice = dayPrice;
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

    /**
     * Null until set; Java serialization of this object also writes the LandlordInfo it points to,
     * so that type must be serializable when the field is non-null.
     */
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
     * Returns the stored array itself, not a copy, so changes made by the caller show in this
     * object. Each instance starts with its own empty array.
     */
    public String[] getImgurls() {
        return imgurls;
    }

    /**
     * Stores the given reference as is; passing null replaces the initial empty array, after which
     * getImgurls returns null.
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

    /**
     * Returns 0.0 when never set, which cannot be told apart from a real distance of zero.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getRefundDay() {
        return refundDay;
    }

    /**
     * Stored without checks; the field starts at 1 on construction but ends up 0 after Java
     * deserialization of a stream that lacks it.
     */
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
}
