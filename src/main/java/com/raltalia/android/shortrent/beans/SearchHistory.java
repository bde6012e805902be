/*
 * Maps one saved search to a row of the ORMLite table "searchhistory". Each field is bound to a
 * column through the FIELD_* name constants, so the same names can also be used when building
 * queries. The database assigns id when a row is created. The other fields hold a keyword, a
 * coordinate pair, an int type and up to four place ids, and any field left unset keeps Java's
 * default of 0, 0.0 or null. toString lists every field for logging.
 */
package com.raltalia.android.shortrent.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "searchhistory")
public class SearchHistory implements Serializable {

    /**
     * Because generatedId is true, ORMLite fills in this value on create, so an object that has
     * not been saved yet reads 0.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = FIELD_LONGITUDE)
    private double longitude;//经度

    @DatabaseField(columnName = FIELD_LATITUDE)
    private double latitude;//纬度

    @DatabaseField(columnName = FIELD_KEYWORD)
    private String keyword;

    /**
     * Kind of history entry as an int code; the code gives no meaning to its values.
     */
    @DatabaseField(columnName = FIELD_TYPE)
    private int type;

    /**
     * The subway, hotmark, district and street ids below stay 0 unless a setter assigns them.
     */
    @DatabaseField(columnName = FIELD_SUBWAY_ID)
    private long subwayID;

    @DatabaseField(columnName = FIELD_HOTMARK_ID)
    private long hotmarkID;

    @DatabaseField(columnName = FIELD_DISTRICT_ID)
    private long districtID;

    @DatabaseField(columnName = FIELD_STREET_ID)
    private long streetID;

    public static final String FIELD_ID = "id";
    public static final String FIELD_LONGITUDE = "longitude";
    public static final String FIELD_LATITUDE = "latitude";
    public static final String FIELD_KEYWORD = "keyword";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_SUBWAY_ID = "subwayID";
    public static final String FIELD_HOTMARK_ID = "hotmarkID";
    public static final String FIELD_DISTRICT_ID = "districtID";
    public static final String FIELD_STREET_ID = "streetID";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSubwayID() {
        return subwayID;
    }

    public void setSubwayID(long subwayID) {
        this.subwayID = subwayID;
    }

    public long getDistrictID() {
        return districtID;
    }

    public void setDistrictID(long districtID) {
        this.districtID = districtID;
    }

    public long getStreetID() {
        return streetID;
    }

    public void setStreetID(long streetID) {
        this.streetID = streetID;
    }

    public long getHotmarkID() {
        return hotmarkID;
    }

    public void setHotmarkID(long hotmarkID) {
        this.hotmarkID = hotmarkID;
    }

    /**
     * Prints every numeric field in quotes, and prints keyword as "null" when it has not been set.
     */
    @Override
    public String toString() {
        return "History{" +
                "id=" + id +
                ", keyword='" + keyword + '\'' +
                ", type='" + type + '\'' +
                ", subwayID='" + subwayID + '\'' +
                ", hotmarkID='" + hotmarkID + '\'' +
                ", districtID='" + districtID + '\'' +
                ", streetID='" + streetID + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
