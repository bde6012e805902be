/*
 * Maps a room to the "room" table through ORMLite annotations and can also be filled from a server
 * JSON object. ORMLite uses the no-argument constructor when reading rows. The JSON constructor
 * copies each key into its field and turns the state text into a RoomState. Apart from id, the
 * fields have only getters, so their values come only from the JSON constructor or from ORMLite.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

/**
 * 房间数据结构
 *
 * +-------------------------------------------------------------+
 * |cityId     |cityName    |dayPrice    |districtId            	|
 * +------------+------------+------------+----------------------+
 * |districtName|name     	|id     	 |imageUrl            	|
 * +------------+------------+------------+----------------------+
 * |showAddress |roomtype    |leasetype   |state           	            |
 * +------------+------------+------------+----------------------+
 * |url                                      			             |
 * +------------+----------------------------------+----------------------+
 */
@DatabaseTable(tableName = "room")
public class RoomDetail {
    public static final String FIELD_ID = "id";
    public static final String FIELD_CITY_ID = "city_id";
    public static final String FIELD_CITY_NAME = "city_name";
    public static final String FIELD_DAY_PRICE = "day_price";
    public static final String FIELD_DISTRICT_ID = "district_id";
    public static final String FIELD_DISTRICT_NAME = "district_name";
    public static final String FIELD_ROOM_NAME = "room_name";
    public static final String FIELD_ROOM_ID = "room_id";
    public static final String FIELD_IMAGE_URL = "image_url";
    public static final String FIELD_ADDRESS = "address";
    public static final String FIELD_ROOM_TYPE = "room_type";
    public static final String FIELD_LEASE_TYPE = "lease_type";
    public static final String FIELD_ROOM_INFO_URL = "room_info_url";
    public static final String FIELD_STATE = "state";

    /**
     * ID是数据库中的自增ID
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    /**
     * 房间ID
     */
    @DatabaseField(columnName = FIELD_ROOM_ID)
    private long roomId;

    /**
     * 城市ID
     */
    @DatabaseField(columnName = FIELD_CITY_ID)
    private int cityId;

    /**
     * 城市名称
     */
    @DatabaseField(columnName = FIELD_CITY_NAME)
    private String cityName;

    /**
     * 日常费用
     */
    @DatabaseField(columnName = FIELD_DAY_PRICE)
    private float dayPrice;

    /**
     * 商圈ID
     */
    @DatabaseField(columnName = FIELD_DISTRICT_ID)
    private int districtId;

    /**
     * 商圈名称
     */
    @DatabaseField(columnName = FIELD_DISTRICT_NAME)
    private String districtName;

    /**
     * 房间名称
     */
    @DatabaseField(columnName = FIELD_ROOM_NAME)
    private String roomName;

    /**
     * 详细地址
     */
    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;

    /**
     * 房间图片URL
     */
    @DatabaseField(columnName = FIELD_IMAGE_URL)
    private String roomImageUrl;

    /**
     * 房间类型
     */
    @DatabaseField(columnName = FIELD_ROOM_TYPE)
    private String roomType;
    /**
     * 租期类型
     */
    @DatabaseField(columnName = FIELD_LEASE_TYPE)
    private String leaseType;

    /**
     * 房间详情URL
     */
    @DatabaseField(columnName = FIELD_ROOM_INFO_URL)
    private String roomInfoUrl;

    /**
     * 房间状态
     */
    @DatabaseField(columnName = FIELD_STATE, dataType = DataType.ENUM_INTEGER)
    private RoomState roomState;

    /**
     * Required by ORMLite, which creates the object here and then sets the annotated fields from a
     * row.
     */
    public RoomDetail() {
    }

    /**
     * 根据JsonObject来填充房间对象
     * @param roomJsonObj
     */
    public RoomDetail(JSONObject roomJsonObj) {
        // The opt methods never throw on a missing key: optInt and optLong give 0 and optString
        // gives "", so a sparse object still builds.
        cityId = roomJsonObj.optInt("cityId");
        cityName = roomJsonObj.optString("cityName");
        // optDouble gives NaN for a missing or non-numeric dayPrice, and the float cast keeps NaN.
        dayPrice = (float) roomJsonObj.optDouble("dayPrice");
        districtId = roomJsonObj.optInt("districtId");
        districtName = roomJsonObj.optString("districtName");
        // JSON keys differ from column names: name goes to room_name, imageUrl to image_url,
        // showAddress to address and url to room_info_url.
        roomName = roomJsonObj.optString("name");
        // The JSON "id" goes to roomId; id stays 0 until ORMLite assigns it when the row is
        // created.
        roomId = roomJsonObj.optLong("id");
        roomImageUrl = roomJsonObj.optString("imageUrl");
        address = roomJsonObj.optString("showAddress");
        roomType = roomJsonObj.optString("roomtype");
        leaseType = roomJsonObj.optString("leasetype");
        roomInfoUrl = roomJsonObj.optString("url");
        // Only "online" in any letter case gives Online; "offline", an empty string, any other
        // text or a missing key all give Offline.
        if (roomJsonObj.has("state") && roomJsonObj.optString("state").equalsIgnoreCase("online")) {
            roomState = RoomState.Online;
        } else {
            roomState = RoomState.Offline;
        }
    }

    /**
     * Stored with ENUM_INTEGER, which writes the constant's ordinal (Online 0, Offline 1), so
     * reordering or inserting constants changes how existing rows read back.
     */
    public enum RoomState {
        Online,
        Offline,
    }

    public int getId() {
        return id;
    }

    /**
     * The only setter, letting code set the generated key by hand.
     */
    public void setId(int id) {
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
        // String fields are quoted so an empty value shows as '' rather than vanishing from the
        // output.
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
