/*
 * Describes a room both as an ORMLite-mapped row of the room table and as an object built from a
 * JSON object. The JSON constructor copies each key into its field, renames several keys along the
 * way, and folds the state string into the two-value RoomState enum. The no-argument constructor
 * serves the database layer when it creates instances. The FIELD_ constants name the columns, so
 * queries can refer to them instead of repeating literal names.
 */
package com.raltalia.landlord.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

@DatabaseTable(tableName = "room")
public class RoomDetail {

    /**
     * Stored with ENUM_INTEGER, so each constant is kept as its ordinal: Online is 0 and Offline
     * is 1. Reordering or inserting constants changes the meaning of rows already saved.
     */
    public enum RoomState{
        Online,Offline
    }

    /**
     * These are the column names used by the annotations below; changing a value changes which
     * column the field maps to, while tables already stored keep the old name.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_CITY_ID = "city_id";
    public static final String FIELD_CITY_NAME = "city_name";
    public static final String FIELD_DAY_PRICE = "day_price";
    public static final String FIELD_DISTRICT_ID = "district_id";
    public static final String FIELD_DISTRICT_NAME = "district_name";
    public static final String FIELD_ROOM_NAME = "room_name";
    public static final String FIELD_IMAGE_URL = "image_url";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_ROOM_TYPE = "room_type";
    public static final String FIELD_LEASE_TYPE = "lease_type";
    public static final String FIELD_ROOM_INFO_URL = "room_info_url";
    public static final String FIELD_ROOM_RATING_SCORE_DESC = "room_rating_score_desc";
    public static final String FIELD_ROOM_SUC_ORDERS = "room_suc_orders";
    public static final String FIELD_ROOM_COMMENT_NUM = "room_comment_num";
    public static final String FIELD_ROOM_RATING_SCORE = "room_rating_score";
    public static final String FIELD_STATE = "state";

    /**
     * id is the local row key that the database assigns on insert; it is distinct from roomId,
     * which holds the JSON id.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_ROOM_ID)
    private long roomId;

    @DatabaseField(columnName = FIELD_CITY_ID)
    private int cityId;

    @DatabaseField(columnName = FIELD_CITY_NAME)
    private String cityName;

    /**
     * dayPrice and ratingScore are floats narrowed from the JSON double values.
     */
    @DatabaseField(columnName = FIELD_DAY_PRICE)
    private float dayPrice;

    @DatabaseField(columnName = FIELD_DISTRICT_ID)
    private int districtId;

    @DatabaseField(columnName = FIELD_DISTRICT_NAME)
    private String districtName;

    @DatabaseField(columnName = FIELD_ROOM_NAME)
    private String roomName;

    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;

    @DatabaseField(columnName = FIELD_IMAGE_URL)
    private String roomImageUrl;

    @DatabaseField(columnName = FIELD_ROOM_TYPE)
    private String roomType;

    @DatabaseField(columnName = FIELD_LEASE_TYPE)
    private String leaseType;

    @DatabaseField(columnName = FIELD_ROOM_INFO_URL)
    private String roomInfoUrl;

    @DatabaseField(columnName = FIELD_ROOM_RATING_SCORE_DESC)
    private String ratingScoreDesc;

    @DatabaseField(columnName = FIELD_ROOM_SUC_ORDERS)
    private int sucOrders;

    @DatabaseField(columnName = FIELD_ROOM_COMMENT_NUM)
    private int commentNum;

    @DatabaseField(columnName = FIELD_ROOM_RATING_SCORE)
    private float ratingScore;

    /**
     * roomState is null for an instance made with the no-argument constructor until it is set or
     * loaded, whereas the JSON constructor always assigns one of the two values.
     */
    @DatabaseField(columnName = FIELD_STATE, dataType = DataType.ENUM_INTEGER)
    private RoomState roomState;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDayPrice(float dayPrice) {
        this.dayPrice = dayPrice;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRoomImageUrl(String roomImageUrl) {
        this.roomImageUrl = roomImageUrl;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setLeaseType(String leaseType) {
        this.leaseType = leaseType;
    }

    public void setRoomInfoUrl(String roomInfoUrl) {
        this.roomInfoUrl = roomInfoUrl;
    }

    public void setRoomState(RoomState roomState) {
        this.roomState = roomState;
    }

    /**
     * ORMLite needs this no-argument constructor to build an empty instance before filling its
     * fields from a row.
     */
    public RoomDetail(){
    }

    /**
     * json must be non-null. Missing keys do not throw: optInt and optLong yield 0, optString
     * yields an empty string, and optDouble yields NaN, so a missing dayPrice or ratingScore
     * becomes a float NaN rather than 0. id is not read here and stays 0.
     */
    public RoomDetail(JSONObject json) {
        cityId = json.optInt("cityId");
        cityName = json.optString("cityName");
        dayPrice = (float)json.optDouble("dayPrice");
        districtId = json.optInt("districtId");
        districtName = json.optString("districtName");
        // Several JSON keys differ from the field names: name feeds roomName, id feeds roomId,
        // showAddress feeds address and url feeds roomInfoUrl, while roomtype and leasetype are
        // all lowercase.
        roomName = json.optString("name");
        roomId = json.optLong("id");
        roomImageUrl = json.optString("imageUrl");
        address = json.optString("showAddress");
        roomType = json.optString("roomtype");
        leaseType = json.optString("leasetype");
        roomInfoUrl = json.optString("url");
        ratingScoreDesc = json.optString("ratingScoreDesc");
        sucOrders = json.optInt("sucOrders");
        commentNum = json.optInt("commentNum");
        ratingScore = (float)json.optDouble("ratingScore");
        // Only a state whose text equals online ignoring case, such as ONLINE or Online, yields
        // Online; a missing key, an empty string or any other text, for example offline, yields
        // Offline.
        if(json.has("state") && json.optString("state").equalsIgnoreCase("online")){
            roomState = RoomState.Online;
        }else{
            roomState = RoomState.Offline;
        }
    }

    public String getRatingScoreDesc(){
        return ratingScoreDesc;
    }

    public void setRatingScoreDesc(String ratingScoreDesc){
        this.ratingScoreDesc = ratingScoreDesc;
    }

    public int getCommentNum(){
        return commentNum;
    }

    public void setCommentNum(int commentNum){
        this.commentNum = commentNum;
    }

    public int getSucOrders(){
        return sucOrders;
    }

    public void setSucOrders(int sucOrders){
        this.sucOrders = sucOrders;
    }

    public float getRatingScore(){
        return ratingScore;
    }

    public void setRatingScore(float ratingScore){
        this.ratingScore = ratingScore;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public float getDayPrice() {
        return dayPrice;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getAddress() {
        return address;
    }

    public String getRoomImageUrl() {
        return roomImageUrl;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getLeaseType() {
        return leaseType;
    }

    public String getRoomInfoUrl() {
        return roomInfoUrl;
    }

    public RoomState getRoomState() {
        return roomState;
    }

    @Override
    public String toString() {
        // Leaves out ratingScoreDesc, sucOrders, commentNum and ratingScore; text fields appear in
        // single quotes.
        return "RoomDetail{" +
                "id=" + id +
                ", roomId=" + roomId +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", dayPrice=" + dayPrice +
                ", districtId=" + districtId +
                ", districtName='" + districtName + '\'' +
                ", roomName='" + roomName + '\'' +
                ", address='" + address + '\'' +
                ", roomImageUrl='" + roomImageUrl + '\'' +
                ", roomType='" + roomType + '\'' +
                ", leaseType='" + leaseType + '\'' +
                ", roomInfoUrl='" + roomInfoUrl + '\'' +
                ", roomState=" + roomState +
                '}';
    }
}
