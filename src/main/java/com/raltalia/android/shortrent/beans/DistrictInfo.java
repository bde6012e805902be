/*
 * Serializable district entry with id, name, room count and sub-districts, mapped by Gson. Gson
 * builds it through the no-argument constructor, so subDistrict starts as an empty array and stays
 * that way when the JSON has no subDistrict key; an explicit null in the JSON still leaves it
 * null.
 */
package com.raltalia.android.shortrent.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class DistrictInfo implements Serializable {

    private static final long serialVersionUID = 747979388106173230L;
    private long districtId;
    private String districtName;
    @Expose
    @SerializedName("subDistrict")
    private DistrictSubInfo[] subDistrict = new DistrictSubInfo[]{};

    private int roomCount;//房间数量


    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public DistrictSubInfo[] getSubDistrict() {
        return subDistrict;
    }

    public void setSubDistrict(DistrictSubInfo[] subDistrict) {
        this.subDistrict = subDistrict;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    @Override
    public String toString() {
        // Each value is wrapped in quotes, and subDistrict is null-checked before Arrays.asList
        // prints its elements.
        return "DistrictInfo{" +
                "districtId='" + districtId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", roomCount='" + roomCount + '\'' +
                ", subDistrict='" + (subDistrict == null ? null : Arrays.asList(subDistrict)) +
                '}';
    }
}
