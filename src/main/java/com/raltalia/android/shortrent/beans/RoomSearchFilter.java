/*
 * Holds every room-search criterion the list screens edit (dates, area, coordinates, keyword,
 * price, room and bed options, flags) and turns them into server request parameters through
 * requestArgs. The copy constructor and update assign the same field set by reference, so lists
 * and helper objects end up shared between the two filters. Four reset methods each clear a
 * different subset: reset, resetAll, resetNearByAll and clearAll; clearAll is also reached through
 * clearAllWithUpdateByCityPinyin when a city is chosen. setKeywordSearchTemp snapshots keyword,
 * coordinates and area ids into the Temp fields and setKeywordReset writes them back, so the
 * snapshot must be taken before the edits it undoes. getFilterCount and getFTJson summarise the
 * criteria, the latter from the application-wide filter rather than this instance.
 */
package com.raltalia.android.shortrent.beans;

import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.mextra.LocationResetData;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomSearchFilter implements Serializable {

    /**
     * Non-zero adds youJiaSign to requestArgs and, in the same method, stops chosenType from being
     * sent. Neither the copy constructor nor update carries it over.
     */
    private int youJiaSign = 0;//游加标记

    /**
     * Sent as subjectFlag by requestArgs only when non-zero; like youJiaSign, it is not copied by
     * the copy constructor or update.
     */
    private int subjectFlag;//专题标识

    public int getYouJiaSign() {
        return youJiaSign;
    }

    public void setYouJiaSign(int youJiaSign) {
        this.youJiaSign = youJiaSign;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(int subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    /**
     * When true, requestArgs adds nightSale=true, otherwise the key is left out. The copy
     * constructor and update do not carry this flag.
     */
    private boolean isTeHui = false;
    public String getName() {
        return name;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private int cityId;
    private String cityName;

    public long getLodgeunitid() {
        return lodgeunitid;
    }

    public void setLodgeunitid(long lodgeunitid) {
        this.lodgeunitid = lodgeunitid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTeHui() {
        return isTeHui;
    }
    private long lodgeunitid;  //主推房源id
    private int type;
    public void setTeHui(boolean teHui) {
        isTeHui = teHui;
    }

    private int conditionId;

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    /**
     * Neither list is read by requestArgs, which sends the flattened strings bedSearch and
     * faSearch instead. bedType is copied by the copy constructor and update, facType is not, and
     * no reset method here clears either list.
     */
    private List<String> bedType;
    private List<String> facType;
    /**
     * Sent as bedTypes when non-empty, counted by getFilterCount, and reported by getFTJson unless
     * it is "0"; clearAll sets it to "".
     */
    private String bedSearch;   //拼音床型
    private String faSearch;   //拼音设施
    /**
     * Sent under its own name when non-empty and emptied by clearAll. This field and the other
     * strings declared from here through typeThree are not copied by the copy constructor or
     * update.
     */
    private String roomTypeMore;   //空间大小多选
    /**
     * Counted by getFilterCount and sent when non-empty, but none of the reset methods in this
     * class empties it.
     */
    private String specialType;   //个性
    private String brand;   //品牌房源, ids joined by commas
    /**
     * requestArgs writes this after the roomHeightType-derived roomrank, so a non-empty value here
     * replaces that entry under the same key.
     */
    private String roomrank;   //房屋级别, ids joined by commas
    private String typeOne;   //预置类型一
    private String typeTwo;   //预置类型二
    private String typeThree;   //预置类型三

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRoomrank() {
        return roomrank;
    }

    public void setRoomrank(String roomrank) {
        this.roomrank = roomrank;
    }

    public String getTypeOne() {
        return typeOne;
    }

    public void setTypeOne(String typeOne) {
        this.typeOne = typeOne;
    }

    public String getTypeTwo() {
        return typeTwo;
    }

    public void setTypeTwo(String typeTwo) {
        this.typeTwo = typeTwo;
    }

    public String getTypeThree() {
        return typeThree;
    }

    public void setTypeThree(String typeThree) {
        this.typeThree = typeThree;
    }

    public String getUserKeyword() {
        return userKeyword;
    }

    public void setUserKeyword(String userKeyword) {
        this.userKeyword = userKeyword;
    }

    public String getServerKeyword() {
        return serverKeyword;
    }

    public void setServerKeyword(String serverKeyword) {
        this.serverKeyword = serverKeyword;
    }

    public int getKeywordGroupType() {
        return keywordGroupType;
    }

    public void setKeywordGroupType(int keywordGroupType) {
        this.keywordGroupType = keywordGroupType;
    }

    private String userKeyword;
    private String serverKeyword;
    private int keywordGroupType;
    /**
     * "0" means no choice: getFilterCount and getFTJson skip "0", and requestArgs writes "0" into
     * chosenType when it is null and into otherType when it is null or empty.
     */
    private String chosenType;
    private String otherType;


    public String getOtherType() {
        return otherType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getChosenType() {
        return chosenType;
    }

    public void setChosenType(String chosenType) {
        this.chosenType = chosenType;
    }

    public String getBedSearch() {
        return bedSearch;
    }

    public void setBedSearch(String bedSearch) {
        this.bedSearch = bedSearch;
    }

    public String getFaSearch() {
        return faSearch;
    }

    public void setFaSearch(String faSearch) {
        this.faSearch = faSearch;
    }

    public List<String> getFacType() {
        return facType;
    }

    public void setFacType(List<String> facType) {
        this.facType = facType;
    }

    public List<String> getBedType() {
        return bedType;
    }

    public void setBedType(List<String> bedType) {
        this.bedType = bedType;
    }

    /**
     * Copies the same field set as the copy constructor into this existing instance, so code
     * already holding this object sees the new criteria. Values are assigned, not cloned:
     * facilities, bedType, districtInfo, priceRange, roomTypeInfo, the dates and distance become
     * shared with the source. Fields outside that set, such as bedSearch, faSearch, brand, the
     * Temp snapshot, youJiaSign and isTeHui, keep this object's values.
     */
    public void update(RoomSearchFilter filter) {
        this.chosenType = filter.chosenType;
        this.userKeyword = filter.userKeyword;
        this.serverKeyword = filter.serverKeyword;
        this.keywordGroupType = filter.keywordGroupType;
        this.otherType = filter.otherType;

        this.bedType = filter.bedType;
        this.cityPinyin = filter.cityPinyin;
        this.facilities = filter.facilities;
        this.districtId = filter.districtId;
        this.streetId = filter.streetId;
        this.stationId = filter.stationId;
        this.hotmarkId = filter.hotmarkId;
        this.districtInfo = filter.districtInfo;
        this.distance = filter.distance;
        this.expressBook = filter.expressBook;
        this.isQuickOrder = filter.isQuickOrder;
        this.realRoom = filter.realRoom;
        this.wifi = filter.wifi;
        this.hotWater24 = filter.hotWater24;
        this.guestNum = filter.guestNum;
        this.bedNum = filter.bedNum;
        this.leaseType = filter.leaseType;
        this.roomType = filter.roomType;
        this.priceRange = filter.priceRange;
        this.sortType = filter.sortType;
        this.supplyBill = filter.supplyBill;
        this.verified = filter.verified;
        this.useUserLocation = filter.useUserLocation;
        this.districtPinYin = filter.districtPinYin;
        this.keyword = filter.keyword;
        this.roomTypeInfo = filter.roomTypeInfo;
        this.jushiType = filter.jushiType;
        this.specialAmbinence = filter.specialAmbinence;
        this.tripGoal = filter.tripGoal;
        this.roomHeightType = filter.roomHeightType;
        this.centerLatitude = filter.centerLatitude;
        this.centerLongitude = filter.centerLongitude;
        this.keywordLatitude = filter.keywordLatitude;
        this.keywordLongitude = filter.keywordLongitude;
        this.bedNumType = filter.bedNumType;
        this.checkinDate = filter.checkinDate;
        this.checkoutDate = filter.checkoutDate;
        this.latitude = filter.latitude;
        this.longitude = filter.longitude;
        this.isSuggest = filter.isSuggest;
        this.s = filter.s;
        this.lodgeunitid = filter.lodgeunitid;
        this.type = filter.type;
        this.name = filter.name;
        this.cityId = filter.cityId;
        this.cityName = filter.cityName;
    }

    /**
     * Changed through setCityPinyin, which also prints the value to standard output; no reset
     * method in this class clears it.
     */
    private String cityPinyin;
    private List<RoomFacilityInfo> facilities;  //房间设施
    /**
     * The four area ids use -1 for unset in the initial values, resetAll and resetNearByAll, while
     * clearAll sets stationId to 0. requestArgs reads only districtId and streetId.
     */
    private long hotmarkId = -1;           //热点
    private long districtId = -1;             //商圈
    private long streetId = -1;               //街区
    private long stationId = -1;              //地铁站

    /**
     * Snapshot slots filled by setKeywordSearchTemp and read back by setKeywordReset. They start
     * at the same values as the live fields, so a reset with no prior snapshot restores those
     * starting values.
     */
    private long hotmarkIdTemp = -1;           //热点temp
    private long districtIdTemp = -1;             //商圈temp
    private long streetIdTemp = -1;               //街区temp
    private long stationIdTemp = -1;              //地铁站temp
    /**
     * isDefault and getStationId call into this object without a null check, so setDistrictInfo
     * must not be given null.
     */
    private DistrictSimpleInfo districtInfo = DistrictSimpleInfo.getDefaultDistrictSimpleInfo();  //小区信息
    private Date checkinDate;                 //入住时间
    private Date checkoutDate;                //离店时间
    /**
     * Must stay non-null: isDefault, requestArgs and getFilterCount all read its bounds directly.
     */
    private RoomPriceRange priceRange = RoomPriceRange.getDefaultPriceRange();        //价格
    private RoomType roomType = RoomType.None;                        //房间类型
    private String specialAmbinence;
    private String tripGoal;
    private RoomLeaseType leaseType = RoomLeaseType.RoomLeaseTypeNone;                     //租住方式
    private RoomSearchSortType sortType = RoomSearchSortType.RoomSearchSortTypeDefault;                  //排序方式
    /**
     * requestArgs sends guestNum and bedNum only when positive, so 0 means no choice there;
     * isDefault instead treats exactly one guest and one bed as the baseline. reset and clearAll
     * set guestNum to 0, while resetAll and resetNearByAll set it to 1.
     */
    private int guestNum = 0;                                  //入住人数
    private int bedNum = 0;                                    //床数量
    private boolean supplyBill = false;                             //服务费
    private boolean expressBook = false;                            //闪电订
    private boolean isQuickOrder = false;
    private boolean realRoom = false;
    private boolean wifi = false;                                   //无线网络
    private boolean hotWater24 = false;                             //24小时热水
    private boolean verified = false;                               //房间认证
    private RoomDistanceRange distance = RoomDistanceRange.getDefaultDistanceRange();                     //距离
    /**
     * 0 in both coordinates means no position: the keyword-as-s case in requestArgs requires both
     * to be exactly 0.
     */
    private double latitude = 0;                               //纬度
    private double longitude = 0;                              //经度

    private double keywordLatitude = 0;                               //搜关键词地址的纬度
    private double keywordLongitude = 0;                              //搜关键词地址的经度

    private double latitudeTemp = 0;                               //纬度
    private double longitudeTemp = 0;                              //经度

    private double keywordLatitudeTemp = 0;                               //搜关键词地址的纬度temp
    private double keywordLongitudeTemp = 0;                              //搜关键词地址的经度temp

    private double centerLatitude = 0;
    private double centerLongitude = 0;
    private boolean useUserLocation = true;
    private String districtPinYin;        //商圈拼音
    /**
     * Starts as "" and every reset sets "" rather than null; isDefault calls length() on it
     * directly, so a null keyword would throw there.
     */
    private String keyword = "";                //关键词
    private String keywordTemp = "";                //关键词
    /**
     * Replaced with a fresh RoomTypeInfo by resetAll, resetNearByAll and clearAll. requestArgs
     * sends its parent id when >= 0 and its own id when > 0, while isDefault treats any id other
     * than -1 as a choice.
     */
    private RoomTypeInfo roomTypeInfo = new RoomTypeInfo();   //居室
    private RoomTypeInfo roomTypeInfoTemp = new RoomTypeInfo();   //居室 temp
    private String jushiType;                  //居室type
    /**
     * Sent as roomrank unless it is RoomHeightTypeDefault; a non-empty roomrank string replaces
     * that entry.
     */
    private RoomHeightType roomHeightType = RoomHeightType.RoomHeightTypeDefault;    //酒店星级
    /**
     * When not BedNumNone, its type value replaces the plain bedNum count in the request.
     */
    private BedNumType bedNumType = BedNumType.BedNumNone;                //床型
    private boolean isSuggest;
    /**
     * Emptied to "" by reset, resetAll, resetNearByAll and clearAll.
     */
    private String s; //地址长按搜索

    //用于记住地址跳转城市后转回列表页面的定位信息
    private LocationResetData locationResetData;

    /**
     * Builds a new filter from the same field set that update copies, assigning references so both
     * filters share list and helper objects. Fields outside that set start from their declared
     * initial values here; for example the copy has bedSearch null, youJiaSign 0 and an empty Temp
     * snapshot.
     */
    public RoomSearchFilter(RoomSearchFilter filter) {
        super();
        this.chosenType = filter.chosenType;
        this.userKeyword = filter.userKeyword;
        this.serverKeyword = filter.serverKeyword;
        this.keywordGroupType = filter.keywordGroupType;
        this.otherType = filter.otherType;

        this.bedType = filter.bedType;
        this.cityPinyin = filter.cityPinyin;
        this.facilities = filter.facilities;
        this.districtId = filter.districtId;
        this.streetId = filter.streetId;
        this.stationId = filter.stationId;
        this.hotmarkId = filter.hotmarkId;
        this.districtInfo = filter.districtInfo;
        this.checkinDate = filter.checkinDate;
        this.checkoutDate = filter.checkoutDate;
        this.distance = filter.distance;
        this.expressBook = filter.expressBook;
        this.isQuickOrder = filter.isQuickOrder;
        this.realRoom = filter.realRoom;
        this.wifi = filter.wifi;
        this.hotWater24 = filter.hotWater24;
        this.guestNum = filter.guestNum;
        this.bedNum = filter.bedNum;
        this.leaseType = filter.leaseType;
        this.roomType = filter.roomType;
        this.latitude = filter.latitude;
        this.longitude = filter.longitude;
        this.centerLatitude = filter.centerLatitude;
        this.centerLongitude = filter.centerLongitude;
        this.keywordLatitude = filter.keywordLatitude;
        this.keywordLongitude = filter.keywordLongitude;
        this.priceRange = filter.priceRange;
        this.sortType = filter.sortType;
        this.supplyBill = filter.supplyBill;
        this.verified = filter.verified;
        this.useUserLocation = filter.useUserLocation;
        this.districtPinYin = filter.districtPinYin;
        this.keyword = filter.keyword;
        this.roomTypeInfo = filter.roomTypeInfo;
        this.jushiType = filter.jushiType;
        this.specialAmbinence = filter.specialAmbinence;
        this.tripGoal = filter.tripGoal;
        this.roomHeightType = filter.roomHeightType;
        this.bedNumType = filter.bedNumType;
        this.isSuggest = filter.isSuggest;
        this.s = filter.s;
        this.lodgeunitid = filter.lodgeunitid;
        this.type = filter.type;
        this.name = filter.name;
        this.cityId = filter.cityId;
        this.cityName = filter.cityName;
    }

    public String getSpecialAmbience() {
        return specialAmbinence;
    }

    public void setSpecialAmbience(String specialAmbinence) {
        this.specialAmbinence = specialAmbinence;
    }

    public String getTripGoal() {
        return tripGoal;
    }

    public void setTripGoal(String tripGoal) {
        this.tripGoal = tripGoal;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getRoomTypeMore() {
        return roomTypeMore;
    }

    public void setRoomTypeMore(String roomTypeMore) {
        this.roomTypeMore = roomTypeMore;
    }

    /**
     * Leaves every field at its declared initial value: area ids -1, coordinates 0, keyword "",
     * guestNum and bedNum 0, sort, price, distance and star level at their defaults.
     */
    public RoomSearchFilter() {

    }

    /**
     * Returns false at the first criterion that differs from the baseline: no facilities, no
     * street or station in districtInfo, exactly one guest and one bed, no lease or room type, all
     * flags off, empty ambience and trip goal, empty keyword, roomTypeInfo id -1, and price bounds
     * equal to a fresh default range. Dates, sort, distance, coordinates and string filters such
     * as bedSearch are not checked. A filter with guestNum 0, as reset leaves it, fails the guest
     * test.
     */
    public boolean isDefault() {
        if (facilities != null && facilities.size() > 0) {
            return false;
        }
        if (districtInfo.getStreetId() >= 0) {
            return false;
        }
        if (districtInfo.getStationId() >= 0) {
            return false;
        }
        if (1 != guestNum || bedNum != 1) {
            return false;
        }
        if (leaseType != RoomLeaseType.RoomLeaseTypeNone) {
            return false;
        }
        if (roomType != RoomType.None) {
            return false;
        }
        if (supplyBill || expressBook || isQuickOrder || realRoom || wifi || hotWater24 || verified) {
            return false;
        }
        if (!TextUtils.isEmpty(specialAmbinence) || !TextUtils.isEmpty(tripGoal)) {
            return false;
        }
        if (keyword.length() > 0 || roomTypeInfo.getId() != -1) {
            return false;
        }

        // Compared bound by bound against a new default range, since the stored range can be
        // another instance with equal bounds.
        RoomPriceRange defaultRange = RoomPriceRange.getDefaultPriceRange();
        if (priceRange.getLowPrice() != defaultRange.getLowPrice() || priceRange.getHighPrice() != defaultRange.getHighPrice()) {
            return false;
        }
        return true;
    }

    /**
     * Clears facilities, the booking flags, bedNumType, isSuggest, jushiType, ambience, trip goal,
     * s and the single-listing fields. Price, dates, location, keyword, area ids, sort, room type
     * info, wifi and hotWater24 stay unchanged; guestNum becomes 0 while bedNum becomes 1.
     */
    public void reset() {
        facilities = null;
        guestNum = 0;
        bedNum = 1;
        supplyBill = false;
        verified = false;
        expressBook = false;
        isQuickOrder = false;
        realRoom = false;
        bedNumType = BedNumType.BedNumNone;
        isSuggest = false;
        jushiType = "";
        specialAmbinence = "";
        tripGoal = "";
        s = "";
        lodgeunitid = 0;
        type = 0;
        name = "";
        cityId = 0;
        cityName = "";
    }

    /**
     * Always restores guest and bed to 1, the booking flags, sort, center point, distance, room
     * type info and star level, and clears lodgeunitid, type, name, cityId and cityName.
     * isClearAll also resets price, dates, both coordinate pairs, keyword and the four area ids.
     * Example: resetAll(false) after a keyword search keeps the keyword and coordinates but drops
     * the room options.
     */
    public void resetAll(boolean isClearAll) {
        facilities = null;
        guestNum = 1;
        bedNum = 1;
        supplyBill = false;
        verified = false;
        expressBook = false;
        isQuickOrder = false;
        realRoom = false;
        bedNumType = BedNumType.BedNumNone;

        sortType = RoomSearchSortType.RoomSearchSortTypeDefault;
        centerLatitude = 0;
        centerLongitude = 0;
        distance = RoomDistanceRange.getDefaultDistanceRange();

        roomTypeInfo = new RoomTypeInfo();
        jushiType = "";
        specialAmbinence = "";
        tripGoal = "";
        roomHeightType = RoomHeightType.RoomHeightTypeDefault;

        isSuggest = false;
        s = "";
        if (isClearAll) {
            priceRange = RoomPriceRange.getDefaultPriceRange();
            checkinDate = null;
            checkoutDate = null;
            latitude = 0;
            longitude = 0;
            keywordLatitude = 0;
            keywordLongitude = 0;
            keyword = "";

            districtId = -1;
            streetId = -1;
            hotmarkId = -1;
            stationId = -1;
        }
        lodgeunitid = 0;
        type = 0;
        name = "";
        cityId = 0;
        cityName = "";
    }

    //选择城市的时候重置数据
    public void clearAllWithUpdateByCityPinyin(String cityPinyin) {
        // Clears the criteria first, then looks the city up in the filter manager's store and,
        // when that finds none, asks getValidCityByPinyin. A found city becomes the last city and
        // goes to updateFilterWithCity after the clear; when neither lookup finds one, the filter
        // stays cleared and no city is set.
        City targetCity;
        clearAll();
        targetCity = MayiApplication.getInstance().getFilterManager().getStore().getCityByPinyin(cityPinyin);
        if (targetCity == null) {
            targetCity = MayiApplication.getInstance().getFilterManager().getValidCityByPinyin(cityPinyin);
        }

        if (targetCity != null) {
            MayiApplication.getInstance().getFilterManager().setLastCity(targetCity);
            MayiApplication.getInstance().getFilterManager().updateFilterWithCity(targetCity);
        }
    }

    /**
     * Resets location, keyword, area ids, counts, sort, price, keyword groups and the string
     * filters through the setters. Dates, facilities, specialType, cityPinyin and the booking
     * flags other than isSuggest are left as they are.
     */
    public void clearAll() {
        setDistance(RoomDistanceRange.getDefaultDistanceRange());
        setKeyword("");// 关键词
        setDistrictId(-1);// 指定区域
        setDistrictPinYin("");// 指定区域
        setStreetId(-1);// 指定街区
        setLatitude(0);
        setLongitude(0);
        setStationId(0);
        setKeywordLatitude(0);
        setKeywordLongitude(0);
        // This later call is the one that sticks, replacing the default range set at the top of
        // the method.
        setDistance(new RoomDistanceRange(5000));

        setHotmarkId(-1);
        setGuestNum(0);// 入驻人数
        setBedNum(0);
        setSpecialAmbience("");
        setTripGoal("");
        setChosenType("0");
        setOtherType("0");
        setUserKeyword("");
        setKeywordGroupType(-1);
        setServerKeyword("");
        setRoomTypeMore("");
        setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        setRoomTypeInfo(new RoomTypeInfo());
        setBedSearch("");
        setFaSearch("");
        setBrand("");
        setRoomrank("");
        setTypeOne("");
        setTypeTwo("");
        setTypeThree("");
        setPriceRange(RoomPriceRange.getDefaultPriceRange());
        setS("");
        setSuggest(false);
    }

    /**
     * Like resetAll, but coordinates, keyword and the four area ids are always cleared; isClearAll
     * only adds price and dates. Unlike resetAll it leaves lodgeunitid, type, name, cityId and
     * cityName as they are.
     */
    public void resetNearByAll(boolean isClearAll) {
        facilities = null;
        guestNum = 1;
        bedNum = 1;
        supplyBill = false;
        verified = false;
        expressBook = false;
        isQuickOrder = false;
        realRoom = false;
        bedNumType = BedNumType.BedNumNone;

        sortType = RoomSearchSortType.RoomSearchSortTypeDefault;
        latitude = 0;
        longitude = 0;
        keywordLatitude = 0;
        keywordLongitude = 0;
        keyword = "";

        districtId = -1;
        streetId = -1;
        hotmarkId = -1;
        stationId = -1;
        centerLatitude = 0;
        centerLongitude = 0;
        distance = RoomDistanceRange.getDefaultDistanceRange();

        roomTypeInfo = new RoomTypeInfo();
        jushiType = "";
        specialAmbinence = "";
        tripGoal = "";
        roomHeightType = RoomHeightType.RoomHeightTypeDefault;

        isSuggest = false;
        s = "";
        if (isClearAll) {
            priceRange = RoomPriceRange.getDefaultPriceRange();
            checkinDate = null;
            checkoutDate = null;
        }
    }

    /**
     * Builds the parameter table for a room search from this filter's state. Hashtable rejects
     * null values, so optional strings go in only after a TextUtils.isEmpty check, and sortType
     * and priceRange must be non-null. Later puts under an existing key replace the earlier value:
     * bedNum, roomrank and s can each be written twice. The method also writes "0" back into
     * chosenType and otherType when they are unset.
     */
    public Hashtable<String, Object> requestArgs() {
        Hashtable<String, Object> ha = new Hashtable<String, Object>();

        if (isTeHui) {
            ha.put("nightSale", true);
        }

        if (youJiaSign != 0) {
            ha.put("youJiaSign", youJiaSign);
        }

        if (subjectFlag != 0) {
            ha.put("subjectFlag", this.subjectFlag);
        }

        ha.put("sortType", this.sortType.getTypeValue());
        // Dates go out only as a pair, formatted yyyy-MM-dd in the device's default time zone; a
        // checkin without a checkout sends neither.
        if (getCheckinDate() != null && getCheckoutDate() != null) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String checkinDate = df.format(getCheckinDate());
            String checkoutDate = df.format(getCheckoutDate());
            ha.put("checkinDay", checkinDate);
            ha.put("checkoutDay", checkoutDate);
        }
        // Chooses which area data to send. Traces: district 12 with street -1 sends districtId; 12
        // and 7 send both; 0 and 0 with latitude and longitude both 0 sends a non-empty keyword as
        // s; -1 and 7, or 12 and 0, match no branch and send nothing. Both -1 skip the block.
        if (getDistrictId() != -1 || getStreetId() != -1) {
            if (getDistrictId() > 0 && getStreetId() == -1) {
                ha.put("districtId", getDistrictId());
            } else if (getDistrictId() > 0 && getStreetId() > 0) {
                ha.put("districtId", getDistrictId());
                ha.put("streetId", getStreetId());
            } else if (getDistrictId() <= 0 && getStreetId() <= 0) {
                if (getDistrictId() != -1 && getStreetId() != -1) {
                    if (getLatitude() == 0 && getLongitude() == 0) {
                        if (getKeyword() != null && getKeyword().length() > 0) {
                            ha.put("s", getKeyword());
                        }
                    }
                }
            }
        }
        // Bounds are multiplied by 100 before sending; a low price of 60 goes out as 6000.
        ha.put("minPrice", getPriceRange().getLowPrice() * 100);
        ha.put("maxPrice", getPriceRange().getHighPrice() * 100);
        if (getGuestNum() > 0) {
            ha.put("guestNum", getGuestNum());
        }

        // This entry may be replaced below when bedNumType is set.
        if (getBedNum() > 0) {
            ha.put("bedNum", getBedNum());
        }

        // The cast binds before the multiplication, so the test sees truncated whole degrees:
        // latitude 39.9 gives 39 * 100 = 3900 and passes, while any value strictly between -1 and
        // 1 gives 0 and leaves out nearby.
        if ((int) getLatitude() * 100 != 0 && (int) getLongitude() * 100 != 0) {
            JSONObject location = new JSONObject();
            // A JSONException is printed and the partly filled object is still sent as nearby;
            // distance must be non-null here.
            try {
                location.put("latitude", getLatitude());
                location.put("longitude", getLongitude());
                location.put("distance", getDistance().getDistance());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ha.put("nearby", location);
        }

        // Always sent, true or false, unlike the other flags.
        ha.put("isQuickOrder", isQuickOrder);

        if (getBedNumType() != BedNumType.BedNumNone) {
            ha.put("bedNum", getBedNumType().getTypeValue());
        }
        // A parent id of 0 is still sent as firstRoomTypeID, while an id of 0 is not sent as
        // secondRoomTypeID.
        if (getRoomTypeInfo() != null) {
            if (getRoomTypeInfo().getParentId() >= 0) {
                ha.put("firstRoomTypeID", getRoomTypeInfo().getParentId());
            }
        }
        if (getRoomTypeInfo() != null) {
            if (getRoomTypeInfo().getId() > 0) {
                ha.put("secondRoomTypeID", getRoomTypeInfo().getId());
            }
        }
        if (getRoomHeightType() != RoomHeightType.RoomHeightTypeDefault) {
            ha.put("roomrank", getRoomHeightType().getTypeValue());
        }

        if (!TextUtils.isEmpty(roomTypeMore)) {
            ha.put("roomTypeMore", roomTypeMore);
        }
        if (isRealRoom()) {
            ha.put("realRoom", 1);
        }
        if (!TextUtils.isEmpty(bedSearch)) {
            ha.put("bedTypes", bedSearch);
        }
        if (!TextUtils.isEmpty(faSearch)) {
            ha.put("facilities", faSearch);
        }
        if (!TextUtils.isEmpty(specialType)) {
            ha.put("specialType", specialType);
        }
        if (!TextUtils.isEmpty(brand)) {
            ha.put("brand", brand);
        }
        if (!TextUtils.isEmpty(roomrank)) {
            ha.put("roomrank", roomrank);
        }
        if (!TextUtils.isEmpty(typeOne)) {
            ha.put("typeOne", typeOne);
        }
        if (!TextUtils.isEmpty(typeTwo)) {
            ha.put("typeTwo", typeTwo);
        }
        if (!TextUtils.isEmpty(typeThree)) {
            ha.put("typeThree", typeThree);
        }

        if (!TextUtils.isEmpty(specialAmbinence)) {
            ha.put("specialAmbience", specialAmbinence);
        }
        if (!TextUtils.isEmpty(tripGoal)) {
            ha.put("tripGoal", tripGoal);
        }
        // Normalises a null choice to "0" in the field itself, so running requestArgs changes this
        // filter, and a later getFilterCount no longer counts that null.
        if (chosenType == null) {
            chosenType = "0";
        }

        // Sent only when youJiaSign is 0; the value is also written to the info log.
        if(youJiaSign==0){//不是游加房源
            ha.put("chosenType", chosenType);
            Log.i("asd","======roomsearchfilter======"+chosenType);
        }

        // Unlike chosenType, an empty otherType is also replaced with "0", and it is sent whatever
        // youJiaSign holds.
        if (TextUtils.isEmpty(otherType)) {
            otherType = "0";
        }
        ha.put("otherType", otherType);

        ha.put("isSuggest", isSuggest);

        if (!TextUtils.isEmpty(userKeyword)) {
            ha.put("userKeyword", userKeyword);
        }
        // -1 means no group, so the field's initial value 0 is sent until clearAll sets -1.
        if (keywordGroupType != -1) {
            ha.put("keywordGroupType", keywordGroupType);
        }
        if (!TextUtils.isEmpty(serverKeyword)) {
            ha.put("serverKeyword", serverKeyword);
        }

        // Last put, so a non-empty s replaces the keyword that the area branch may have stored
        // under the same key.
        if (!TextUtils.isEmpty(s)) {
            ha.put("s", s);
        }
        return ha;

    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        System.out.println("data:cityPinyin=" + cityPinyin);
        this.cityPinyin = cityPinyin;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public long getStreetId() {
        return streetId;
    }

    public void setStreetId(long streetId) {
        this.streetId = streetId;
    }

    /**
     * Returns the station from districtInfo, not the stationId field; setStationId writes only
     * that field, which is read by the copy paths, setKeywordSearchTemp and toString.
     */
    public long getStationId() {
        return districtInfo.getStationId();
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public long getHotmarkId() {
        return hotmarkId;
    }

    public void setHotmarkId(long hotmarkId) {
        this.hotmarkId = hotmarkId;
    }

    public DistrictSimpleInfo getDistrictInfo() {
        return districtInfo;
    }

    public void setDistrictInfo(DistrictSimpleInfo districtInfo) {
        this.districtInfo = districtInfo;
    }

    public Date getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(Date checkinDate) {
        this.checkinDate = checkinDate;
    }

    public Date getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(Date checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public RoomPriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(RoomPriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public RoomLeaseType getLeaseType() {
        return leaseType;
    }

    public void setLeaseType(RoomLeaseType leaseType) {
        this.leaseType = leaseType;
    }

    public RoomSearchSortType getSortType() {
        return sortType;
    }

    public void setSortType(RoomSearchSortType sortType) {
        this.sortType = sortType;
    }

    public List<RoomFacilityInfo> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<RoomFacilityInfo> facilities) {
        this.facilities = facilities;
    }

    public int getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public int getBedNum() {
        return bedNum;
    }

    public void setBedNum(int bedNum) {
        this.bedNum = bedNum;
    }

    public boolean isSupplyBill() {
        return supplyBill;
    }

    public void setSupplyBill(boolean supplyBill) {
        this.supplyBill = supplyBill;
    }

    public boolean isExpressBook() {
        return expressBook;
    }

    public void setExpressBook(boolean expressBook) {
        this.expressBook = expressBook;
    }

    public boolean isQuickOrder() {
        return isQuickOrder;
    }

    public void setQuickOrder(boolean isQuickOrder) {
        this.isQuickOrder = isQuickOrder;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isHotWater24() {
        return hotWater24;
    }

    public void setHotWater24(boolean hotWater24) {
        this.hotWater24 = hotWater24;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public RoomDistanceRange getDistance() {
        return distance;
    }

    public void setDistance(RoomDistanceRange distance) {
        this.distance = distance;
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

    public boolean isUseUserLocation() {
        return useUserLocation;
    }

    public void setUseUserLocation(boolean useUserLocation) {
        this.useUserLocation = useUserLocation;
    }

    public String getDistrictPinYin() {
        return districtPinYin;
    }

    public void setDistrictPinYin(String districtPinYin) {
        this.districtPinYin = districtPinYin;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public RoomTypeInfo getRoomTypeInfo() {
        return roomTypeInfo;
    }

    public void setRoomTypeInfo(RoomTypeInfo roomTypeInfo) {
        this.roomTypeInfo = roomTypeInfo;
    }

    public String getJushiType() {
        return jushiType;
    }

    public void setJushiType(String jushiType) {
        this.jushiType = jushiType;
    }

    public RoomHeightType getRoomHeightType() {
        return roomHeightType;
    }

    public void setRoomHeightType(RoomHeightType roomHeightType) {
        this.roomHeightType = roomHeightType;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public BedNumType getBedNumType() {
        return bedNumType;
    }

    public void setBedNumType(BedNumType bedNumType) {
        this.bedNumType = bedNumType;
    }

    public boolean isRealRoom() {
        return realRoom;
    }

    public void setRealRoom(boolean realRoom) {
        this.realRoom = realRoom;
    }

    public double getKeywordLatitude() {
        return keywordLatitude;
    }

    public void setKeywordLatitude(double keywordLatitude) {
        this.keywordLatitude = keywordLatitude;
    }

    public double getKeywordLongitude() {
        return keywordLongitude;
    }

    public void setKeywordLongitude(double keywordLongitude) {
        this.keywordLongitude = keywordLongitude;
    }

    public RoomTypeInfo getRoomTypeInfoTemp() {
        return roomTypeInfoTemp;
    }

    public void setRoomTypeInfoTemp(RoomTypeInfo roomTypeInfoTemp) {
        this.roomTypeInfoTemp = roomTypeInfoTemp;
    }

    public long getHotmarkIdTemp() {
        return hotmarkIdTemp;
    }

    public void setHotmarkIdTemp(long hotmarkIdTemp) {
        this.hotmarkIdTemp = hotmarkIdTemp;
    }

    public long getDistrictIdTemp() {
        return districtIdTemp;
    }

    public void setDistrictIdTemp(long districtIdTemp) {
        this.districtIdTemp = districtIdTemp;
    }

    public long getStreetIdTemp() {
        return streetIdTemp;
    }

    public void setStreetIdTemp(long streetIdTemp) {
        this.streetIdTemp = streetIdTemp;
    }

    public long getStationIdTemp() {
        return stationIdTemp;
    }

    public void setStationIdTemp(long stationIdTemp) {
        this.stationIdTemp = stationIdTemp;
    }

    public double getLatitudeTemp() {
        return latitudeTemp;
    }

    public void setLatitudeTemp(double latitudeTemp) {
        this.latitudeTemp = latitudeTemp;
    }

    public double getLongitudeTemp() {
        return longitudeTemp;
    }

    public void setLongitudeTemp(double longitudeTemp) {
        this.longitudeTemp = longitudeTemp;
    }

    public double getKeywordLatitudeTemp() {
        return keywordLatitudeTemp;
    }

    public void setKeywordLatitudeTemp(double keywordLatitudeTemp) {
        this.keywordLatitudeTemp = keywordLatitudeTemp;
    }

    public double getKeywordLongitudeTemp() {
        return keywordLongitudeTemp;
    }

    public void setKeywordLongitudeTemp(double keywordLongitudeTemp) {
        this.keywordLongitudeTemp = keywordLongitudeTemp;
    }

    public String getKeywordTemp() {
        return keywordTemp;
    }

    public void setKeywordTemp(String keywordTemp) {
        this.keywordTemp = keywordTemp;
    }

    public boolean isSuggest() {
        return isSuggest;
    }

    public void setSuggest(boolean isSuggest) {
        this.isSuggest = isSuggest;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public LocationResetData getLocationResetData() {
        return locationResetData;
    }

    public void setLocationResetData(LocationResetData locationResetData) {
        this.locationResetData = locationResetData;
    }

    /**
     * Saves keyword, both coordinate pairs and the four area ids into the Temp fields, reading
     * stationId from the field rather than through getStationId. Call it before changing a keyword
     * search so setKeywordReset can undo the change; a second call overwrites the earlier
     * snapshot.
     */
    public void setKeywordSearchTemp() {
        setKeywordLongitudeTemp(keywordLongitude);
        setKeywordLatitudeTemp(keywordLatitude);
        setDistrictIdTemp(districtId);
        setStreetIdTemp(streetId);
        setHotmarkIdTemp(hotmarkId);
        setStationIdTemp(stationId);
        setLongitudeTemp(longitude);
        setLatitudeTemp(latitude);
        setKeywordTemp(keyword);
    }

    /**
     * Writes the saved values back through the setters. Center point, distance and room type info
     * are not part of the snapshot, so they keep their current values.
     */
    public void setKeywordReset() {
        setKeywordLongitude(keywordLongitudeTemp);
        setKeywordLatitude(keywordLatitudeTemp);
        setDistrictId(districtIdTemp);
        setStreetId(streetIdTemp);
        setHotmarkId(hotmarkIdTemp);
        setStationId(stationIdTemp);
        setLongitude(longitudeTemp);
        setLatitude(latitudeTemp);
        setKeyword(keywordTemp);

    }

    /**
     * Adds one for each criterion that differs from its neutral value. Example: keyword "beach",
     * guestNum 2, price 60 to 1060 and every other criterion neutral gives 2.
     */
    public int getFilterCount() {
        int filterCount = 0;
        if (!TextUtils.isEmpty(getKeyword())) {
            filterCount += 1;
        }
        // Comparing the text form with "0" is the same as guestNum != 0; bedNum is not counted.
        if (!"0".equals("" + getGuestNum())) {
            filterCount += 1;
        }
        // Price counts as unchanged only when the low bound prints as 60 and the high bound equals
        // 99999 or prints as 1060; 60 to 500, or 80 to 1060, adds one.
        if (!("60".equals("" + getPriceRange().getLowPrice()) && (getPriceRange().getHighPrice() == 99999 || "1060".equals("" + getPriceRange().getHighPrice())))) {
            filterCount += 1;
        }
        if (isQuickOrder()) {
            filterCount += 1;
        }
        if (getRoomTypeInfo().getId() > 0) {
            filterCount += 1;
        }
        if (!TextUtils.isEmpty(getBedSearch())) {
            filterCount += 1;
        }
        if (!TextUtils.isEmpty(getFaSearch())) {
            filterCount += 1;
        }
        if (!TextUtils.isEmpty(getRoomTypeMore())) {
            filterCount += 1;
        }
        // A null chosenType or otherType counts here, since "0".equals(null) is false; requestArgs
        // rewrites both to "0" when it runs first.
        if (!"0".equals(getChosenType())) {
            filterCount += 1;
        }
        if (!"0".equals(getOtherType())) {
            filterCount += 1;
        }
        if (!TextUtils.isEmpty(getSpecialType())) {
            filterCount += 1;
        }
        return filterCount;
    }

    // 当前搜索条件的统计项，按编号逐项写入
    public JSONArray getFTJson() {
        // Reads the application-wide search filter from the filter manager, not this instance, and
        // appends one single-key object per active criterion under fixed code keys. Guest count,
        // bed count and sort type are always appended; string criteria are skipped when null,
        // empty or "0". A JSONException stops the sequence and the entries built so far are
        // returned.
        JSONArray ftArray = new JSONArray();

        // The first object is used only for the date entry; each later entry gets a fresh object
        // so array elements already appended are not changed.
        JSONObject ftItem = new JSONObject();
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        try {
            //checkin
            if (filter.getCheckinDate() != null && filter.getCheckoutDate() != null) {
                ftItem.put("100", 1);
                ftArray.put(ftItem);
            }

            //keyword
            if (!TextUtils.isEmpty(filter.getKeyword())) {
                ftItem = new JSONObject();
                ftItem.put("110", 1);
                ftArray.put(ftItem);
            }

            //chosen
            String chosen = filter.getChosenType();
            if (chosen != null && chosen.length() > 0 && !"0".equals(chosen)) {
                ftItem = new JSONObject();
                ftItem.put("120", chosen);
                ftArray.put(ftItem);
            }

            //price
            if (!("60".equals("" + filter.getPriceRange().getLowPrice()) && (filter.getPriceRange().getHighPrice() == 99999 || "1060".equals("" + filter.getPriceRange().getHighPrice())))) {
                ftItem = new JSONObject();
                ftItem.put("150", 1);
                ftArray.put(ftItem);
            }

            //room type
            long jushi_id = filter.getRoomTypeInfo().getId();
            // Only ids above 0 are reported, matching the test in getFilterCount.
            if (jushi_id > 0) {
                ftItem = new JSONObject();
                ftItem.put("160", jushi_id);
                ftArray.put(ftItem);
            }

            //per num
            ftItem = new JSONObject();
            // Appended even when the count is 0, as is the bed count below.
            ftItem.put("170", filter.getGuestNum());
            ftArray.put(ftItem);

            //bed num
            ftItem = new JSONObject();
            ftItem.put("180", filter.getBedNum());
            ftArray.put(ftItem);

            //bed type
            String bedSearch = filter.getBedSearch();
            if (bedSearch != null && bedSearch.length() > 0 && !"0".equals(bedSearch)) {
                ftItem = new JSONObject();
                ftItem.put("190", bedSearch);
                ftArray.put(ftItem);
            }

            //space size
            String spaceSize = filter.getRoomTypeMore();
            if (spaceSize != null && spaceSize.length() > 0 && !"0".equals(spaceSize)) {

                ftItem = new JSONObject();
                ftItem.put("200", spaceSize);
                ftArray.put(ftItem);
            }

            //special SpecialAmbien
            String specialAmbien = filter.getSpecialAmbience();
            if (specialAmbien != null && specialAmbien.length() > 0 && !"0".equals(specialAmbien)) {
                ftItem = new JSONObject();
                ftItem.put("210", specialAmbien);
                ftArray.put(ftItem);
            }

            //personality
            String personality = filter.getSpecialType();
            if (personality != null && personality.length() > 0 && !"0".equals(personality)) {
                ftItem = new JSONObject();
                ftItem.put("220", personality);
                ftArray.put(ftItem);
            }

            //fac type
            String facType = filter.getFaSearch();
            if (facType != null && facType.length() > 0 && !"0".equals(facType)) {
                ftItem = new JSONObject();
                ftItem.put("230", facType);
                ftArray.put(ftItem);
            }

            //trip goal
            String trip = filter.getTripGoal();
            if (trip != null && trip.length() > 0 && !"0".equals(trip)) {
                ftItem = new JSONObject();
                ftItem.put("250", trip);
                ftArray.put(ftItem);
            }

            //other type
            String other = filter.getOtherType();
            if (other != null && other.length() > 0 && !"0".equals(other)) {
                ftItem = new JSONObject();
                ftItem.put("260", other);
                ftArray.put(ftItem);
            }

            //sortType
            ftItem = new JSONObject();
            // The app filter's sortType must be non-null, or this call throws before the array is
            // returned.
            ftItem.put("270", filter.getSortType().getTypeValue());
            ftArray.put(ftItem);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ftArray;
    }

    /**
     * Lists most fields for logging; youJiaSign, subjectFlag, isTeHui, conditionId, brand,
     * roomrank, typeOne, typeTwo, typeThree, lodgeunitid, type, name, cityId and cityName are not
     * included.
     */
    @Override
    public String toString() {
        return "RoomSearchFilter{" +
                "cityPinyin='" + cityPinyin + '\'' +
                ", bedType=" + bedType +
                ", facType=" + facType +
                ", bedSearch='" + bedSearch + '\'' +
                ", faSearch='" + faSearch + '\'' +
                ", chosenType='" + chosenType + '\'' +
                ", userKeyword='" + userKeyword + '\'' +
                ", serverKeyword='" + serverKeyword + '\'' +
                ", keywordGroupType=" + keywordGroupType +
                ", otherType='" + otherType + '\'' +
                ", hotmarkId=" + hotmarkId +
                ", districtId=" + districtId +
                ", streetId=" + streetId +
                ", stationId=" + stationId +
                ", hotmarkIdTemp=" + hotmarkIdTemp +
                ", districtIdTemp=" + districtIdTemp +
                ", streetIdTemp=" + streetIdTemp +
                ", stationIdTemp=" + stationIdTemp +
                ", districtInfo=" + districtInfo +
                ", checkinDate=" + checkinDate +
                ", checkoutDate=" + checkoutDate +
                ", priceRange=" + priceRange +
                ", roomType=" + roomType +
                ", specialAmbinence=" + specialAmbinence +
                ", tripGoal=" + tripGoal +
                ", leaseType=" + leaseType +
                ", sortType=" + sortType +
                ", facilities=" + facilities +
                ", guestNum=" + guestNum +
                ", bedNum=" + bedNum +
                ", supplyBill=" + supplyBill +
                ", expressBook=" + expressBook +
                ", isQuickOrder=" + isQuickOrder +
                ", realRoom=" + realRoom +
                ", wifi=" + wifi +
                ", hotWater24=" + hotWater24 +
                ", verified=" + verified +
                ", distance=" + distance +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", keywordLatitude=" + keywordLatitude +
                ", keywordLongitude=" + keywordLongitude +
                ", latitudeTemp=" + latitudeTemp +
                ", longitudeTemp=" + longitudeTemp +
                ", keywordLatitudeTemp=" + keywordLatitudeTemp +
                ", keywordLongitudeTemp=" + keywordLongitudeTemp +
                ", centerLatitude=" + centerLatitude +
                ", centerLongitude=" + centerLongitude +
                ", useUserLocation=" + useUserLocation +
                ", districtPinYin='" + districtPinYin + '\'' +
                ", keyword='" + keyword + '\'' +
                ", keywordTemp='" + keywordTemp + '\'' +
                ", roomTypeInfo=" + roomTypeInfo +
                ", jushiType='" + jushiType + '\'' +
                ", roomTypeInfoTemp=" + roomTypeInfoTemp +
                ", roomHeightType=" + roomHeightType +
                ", bedNumType=" + bedNumType +
                ", isSuggest=" + isSuggest +
                ", s='" + s + '\'' +
                ", locationResetData=" + locationResetData +
                ", specialType='" + specialType + '\'' +
                ", roomTypeMore='" + roomTypeMore + '\'' +
                '}';
    }
}
