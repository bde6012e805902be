/*
 * Holds the full description of one room listing and builds it from a JSON object. parseFromJson
 * first lets a default Gson fill every field whose name matches a top-level key, then overwrites
 * the price fields from a nested price object and the text fields from a nested desc object,
 * because no field is named price or desc. Everything else is plain getters and setters with no
 * checks, and arrays are stored by reference. The class is Serializable without a declared
 * version, so its derived version changes whenever the fields change.
 */
package com.raltalia.android.shortrent.beans.room;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raltalia.android.shortrent.beans.user.LandlordInfo;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房源详情
 *
 */
@NBSInstrumented
public class RoomDetailInfo implements Serializable {
    /**
     * 房源ID
     */
    @Expose
    @SerializedName("id")
    private long roomId;
    /**
     * 城市ID
     */
    private int cityId;
    /**
     * 城市拼音
     */
    private String cityPinyin;
    /**
     * 标题
     */
    private String title;
    /**
     * 封面图
     */
    private String mainImage;
    /**
     * 实景图
     */
    private String[] images;
    /**
     * 物业类型
     */
    private int property;
    /**
     * 价格信息
     */
    private long dayPrice;    //（日租最低价格）
    /**
     * Like dayPrice, these are overwritten from the nested price object whenever parseFromJson
     * finds one, and a key missing there becomes 0.
     */
    private long weekPrice;
    private long monthPrice;
    /**
     * A separate field; nothing compares it with dayPrice or picks the lower one.
     */
    private long promotionPrice;//（特价房价）
    /**
     * Set from the price object's recentPrice array in array order. An empty JSON array yields a
     * zero-length array, while an absent one leaves the value Gson read from a top-level
     * recentPrice key, or null.
     */
    private RoomCalendarDayInfo[] recentPrice;//（近期价格）
    /**
     * 租赁类型
     */
    private int leaseType;
    /**
     * Stored beside the numeric leaseType; nothing checks that the name matches the code.
     */
    private String leaseTypeName;
    /**
     * 房源类型
     */
    private int roomType;
    /**
     * Same pairing as leaseType: the code and its name are set independently.
     */
    private String roomTypeName;
    /**
     * 面积(单位：平米)
     */
    private int area;
    /**
     * 可住人数
     */
    private int guestNum;
    /**
     * 房间数量
     */
    private int roomNum;
    /**
     * 卧室数量
     */
    private int bedNum;
    /**
     * 床型类型
     */
    private RoomBedType[] bedType;
    /**
     * 卫生间数量
     */
    private String toiletNum;
    /**
     * 卫生间和厕所类型
     */
    private String[] toiletType;
    /**
     * 入住时间
     */
    private String checkinTime;
    /**
     * 退房时间
     */
    private String checkoutTime;
    /**
     * 最短入住天数
     */
    private int minDays;
    /** 最长入住天数 */
    private int maxDays;
    /** 评论数量 */
    private int commentNum;
    /** 房源评分 */
    private int ratingScore;
    /** 近期预定数 */
    private int recentBookNum;
    /**
     * 设施
     */
    private RoomFacility[] facilities;
    /**
     * Text kept apart from the coordinates below; neither is derived from the other.
     */
    private String displayAddress;//（显示的地址）
    /**
     * 地址
     */
    private double latitude;
    /**
     * Latitude and longitude are plain doubles with no range check; unset, they read 0.0.
     */
    private double longitude;
    /**
     * 联系人信息
     */
    private LandlordInfo landlord;
    /**
     * 房源介绍
     */
    private String intro;//（房源详情-封面简介）
    /**
     * 周边信息
     */
    private String landmark;//（周边信息-地标）
    /**
     * Like intro and landmark, traffic, surroundings and otherInfo are replaced from the desc
     * object when it is present, and a key missing there becomes an empty string, not null.
     */
    private String traffic;//（周边信息-交通）
    private String surroundings; //（周边信息-周边）
    private String otherInfo;//（周边信息-其它）
    /**
     * 使用规则
     */
    private String useRule;//（房源规则-使用规则）
    /**
     * Unlike useRule, the desc step in parseFromJson never touches this, so it comes only from a
     * top-level tradeRule key read by Gson.
     */
    private String[] tradeRule;//（房源规则-交易规则）
    /**
     * 好评率
     */
    private int goodCommentRate;

    /**
     * Gson fills roomId from the JSON key id because of the field's SerializedName annotation;
     * with new Gson() the Expose mark has no effect.
     */
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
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

    /**
     * Returns the stored array itself; changing its entries changes this object.
     */
    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public long getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(long dayPrice) {
        this.dayPrice = dayPrice;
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

    public long getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(long promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public RoomCalendarDayInfo[] getRecentPrice() {
        return recentPrice;
    }

    public void setRecentPrice(RoomCalendarDayInfo[] recentPrice) {
        this.recentPrice = recentPrice;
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

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getBedNum() {
        return bedNum;
    }

    public void setBedNum(int bedNum) {
        this.bedNum = bedNum;
    }

    public RoomBedType[] getBedType() {
        return bedType;
    }

    public void setBedType(RoomBedType[] bedType) {
        this.bedType = bedType;
    }

    /**
     * The toilet count is kept as text, so whatever string the source sends is stored as is.
     */
    public String getToiletNum() {
        return toiletNum;
    }

    public void setToiletNum(String toiletNum) {
        this.toiletNum = toiletNum;
    }

    public String[] getToiletType() {
        return toiletType;
    }

    public void setToiletType(String[] toiletType) {
        this.toiletType = toiletType;
    }

    public String getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    /**
     * minDays and maxDays are not checked against each other, so maxDays can end up below minDays
     * if the source sends that.
     */
    public int getMinDays() {
        return minDays;
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    /**
     * Comment count and rating are set independently; nothing here derives one from the other or
     * from any comments.
     */
    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getRatingScore() {
        return ratingScore;
    }

    public void setRatingScore(int ratingScore) {
        this.ratingScore = ratingScore;
    }

    public int getRecentBookNum() {
        return recentBookNum;
    }

    public void setRecentBookNum(int recentBookNum) {
        this.recentBookNum = recentBookNum;
    }

    public RoomFacility[] getFacilities() {
        return facilities;
    }

    public void setFacilities(RoomFacility[] facilities) {
        this.facilities = facilities;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public void setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public LandlordInfo getLandlord() {
        return landlord;
    }

    public void setLandlord(LandlordInfo landlord) {
        this.landlord = landlord;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getSurroundings() {
        return surroundings;
    }

    public void setSurroundings(String surroundings) {
        this.surroundings = surroundings;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String[] getTradeRule() {
        return tradeRule;
    }

    public void setTradeRule(String[] tradeRule) {
        this.tradeRule = tradeRule;
    }

    public int getGoodCommentRate() {
        return goodCommentRate;
    }

    public void setGoodCommentRate(int goodCommentRate) {
        this.goodCommentRate = goodCommentRate;
    }

    /**
     * Builds a RoomDetailInfo from obj in two passes: a Gson pass over the whole object, then
     * hand-copying of nested price and desc values over the result. obj must not be null, because
     * its own methods are called after the Gson pass, and the Gson result must not be null
     * whenever price or desc exists, since fields are written on it directly.
     */
    public static RoomDetailInfo parseFromJson(JSONObject obj) {

        // A default Gson maps keys to field names and honours SerializedName but ignores Expose,
        // so every field can be filled.
        final Gson gson = new Gson();

        // Gson works on text, so the org.json object is first turned back into its JSON string.
        String  s = String.valueOf(obj);
        RoomDetailInfo roomDetailInfo = NBSGsonInstrumentation.fromJson(gson, s, RoomDetailInfo.class);

        // optJSONObject yields null when price is missing or not an object, which skips the whole
        // price step and keeps Gson's values.
        JSONObject priceJSON = obj.optJSONObject("price");
        if (priceJSON != null) {
            // optLong gives 0 for a missing key, so a price of {"dayPrice":300} sets dayPrice to
            // 300 and weekPrice, monthPrice and promotionPrice to 0, overwriting any top-level
            // values Gson read.
            roomDetailInfo.dayPrice = priceJSON.optLong("dayPrice");
            roomDetailInfo.weekPrice = priceJSON.optLong("weekPrice");
            roomDetailInfo.monthPrice = priceJSON.optLong("monthPrice");
            roomDetailInfo.promotionPrice = priceJSON.optLong("promotionPrice");
            JSONArray recentPriceJSONArray = priceJSON.optJSONArray("recentPrice");

            if (recentPriceJSONArray != null) {
                ArrayList<RoomCalendarDayInfo> theDayInfos = new ArrayList<RoomCalendarDayInfo>();
                // Each element is turned back into text with optString and parsed by Gson on its
                // own, so the list order matches the JSON array.
                for (int idx = 0; idx < recentPriceJSONArray.length(); ++idx) {
                    RoomCalendarDayInfo aDayInfo = NBSGsonInstrumentation.fromJson(gson, recentPriceJSONArray.optString(idx), RoomCalendarDayInfo.class);
                    theDayInfos.add(aDayInfo);
                }
                // Sizing the target array exactly makes toArray fill and return it; for [] the
                // result is a zero-length array, not null.
                roomDetailInfo.setRecentPrice(theDayInfos.toArray(new RoomCalendarDayInfo[theDayInfos.size()]));
            }
        }

        // The desc step mirrors the price step: an absent or non-object desc leaves the Gson
        // values untouched.
        JSONObject descJSON = obj.optJSONObject("desc");
        if (descJSON != null) {
            // optString returns an empty string for a missing key, so a desc of {"intro":"x"} sets
            // intro to x and the other five fields to empty strings.
            roomDetailInfo.intro = descJSON.optString("intro");
            roomDetailInfo.landmark = descJSON.optString("landmark");
            roomDetailInfo.traffic = descJSON.optString("traffic");
            roomDetailInfo.surroundings = descJSON.optString("surroundings");
            roomDetailInfo.otherInfo = descJSON.optString("otherInfo");
            roomDetailInfo.useRule = descJSON.optString("useRule");
        }

		return roomDetailInfo;
    }

    /**
     * Prints every field. Arrays go through Arrays.asList so their elements use their own
     * toString, and null arrays print as null; nested objects such as landlord print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "RoomDetailInfo{" +
                "roomId=" + roomId +
                ", cityId=" + cityId +
                ", cityPinyin='" + cityPinyin + '\'' +
                ", title='" + title + '\'' +
                ", mainImage='" + mainImage + '\'' +
                ", images=" + (images == null ? null : Arrays.asList(images)) +
                ", property=" + property +
                ", dayPrice=" + dayPrice +
                ", weekPrice=" + weekPrice +
                ", monthPrice=" + monthPrice +
                ", promotionPrice=" + promotionPrice +
                ", recentPrice=" + (recentPrice == null ? null : Arrays.asList(recentPrice)) +
                ", leaseType=" + leaseType +
                ", leaseTypeName='" + leaseTypeName + '\'' +
                ", roomType=" + roomType +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", area=" + area +
                ", guestNum=" + guestNum +
                ", roomNum=" + roomNum +
                ", bedNum=" + bedNum +
                ", bedType=" + (bedType == null ? null : Arrays.asList(bedType)) +
                ", toiletNum='" + toiletNum + '\'' +
                ", toiletType=" + (toiletType == null ? null : Arrays.asList(toiletType)) +
                ", checkinTime='" + checkinTime + '\'' +
                ", checkoutTime='" + checkoutTime + '\'' +
                ", minDays=" + minDays +
                ", maxDays=" + maxDays +
                ", commentNum=" + commentNum +
                ", ratingScore=" + ratingScore +
                ", recentBookNum=" + recentBookNum +
                ", facilities=" + (facilities == null ? null : Arrays.asList(facilities)) +
                ", displayAddress='" + displayAddress + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", landlord=" + landlord +
                ", intro='" + intro + '\'' +
                ", landmark='" + landmark + '\'' +
                ", traffic='" + traffic + '\'' +
                ", surroundings='" + surroundings + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                ", useRule='" + useRule + '\'' +
                ", tradeRule=" + (tradeRule != null ? Arrays.asList(tradeRule) : null) +
                ", goodCommentRate=" + goodCommentRate +
                '}';
    }
}
