/*
 * Builds a read-only order summary straight from an org.json JSONObject in its constructor. Order,
 * room and submitter values are copied once, the submitter part from the nested submiter object,
 * and only getters follow, so nothing changes after construction. Missing keys fall back to
 * org.json defaults instead of failing.
 */
package com.raltalia.landlord.beans;

import org.json.JSONObject;

public class OrderDetailTo {

    private long orderId;

    private String checkInDay;

    private String checkOutDay;

    private double totalPrice;

    private double payPrice;

    private String roomName;

    private String roomHeadImageUrl;

    private String roomType;

    private String roomLeaseType;

    private long roomId;

    private long submitterId;

    private String submitterName;

    private String submitterHeadImageUrl;

    private String submitterMobile;

    /**
     * The input must carry a submiter object, because its fields are read directly. Missing
     * numbers come back as 0 from optLong and NaN from optDouble, so a missing totalPrice reads as
     * NaN, not 0.
     */
    public OrderDetailTo(JSONObject json) {
        orderId = json.optLong("id");
        checkInDay = json.optString("checkInDay");
        checkOutDay = json.optString("checkOutDay");
        totalPrice = json.optDouble("totalPrice");
        payPrice = json.optDouble("payPrice");
        roomName = json.optString("roomName");
        // The JSON keys roomImageURL and leaseType feed fields with different names, and id feeds
        // orderId; any key renamed here must match the incoming JSON.
        roomHeadImageUrl = json.optString("roomImageURL");
        roomType = json.optString("roomType");
        roomLeaseType = json.optString("leaseType");
        roomId = json.optLong("roomId");
        JSONObject jsonSubmitter = json.optJSONObject("submiter");
        submitterId = jsonSubmitter.optLong("userId");
        // The display name prefers nickName and falls back to userName: nickName missing and
        // userName "guest1" give "guest1". If both are missing, the result is empty.
        submitterName = jsonSubmitter.optString("nickName");
        // optString yields an empty string for a missing key
        if (submitterName == null || submitterName.isEmpty()) {
            submitterName = jsonSubmitter.optString("userName");
        }
        submitterHeadImageUrl = jsonSubmitter.optString("headImgUrl");
        submitterMobile = jsonSubmitter.optString("mobile");
    }

    public long getOrderId() {
        return orderId;
    }

    public String getCheckInDay() {
        return checkInDay;
    }

    public String getCheckOutDay() {
        return checkOutDay;
    }

    public String getRoomType() {
        return roomType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomHeadImageUrl() {
        return roomHeadImageUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomLeaseType() {
        return roomLeaseType;
    }

    public long getSubmitterId() {
        return submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public String getSubmitterHeadImageUrl() {
        return submitterHeadImageUrl;
    }

    public String getSubmitterMobile() {
        return submitterMobile;
    }

    @Override
    public String toString() {
        return "OrderDetail{" +
                "orderId=" + orderId +
                ", checkInDay='" + checkInDay + '\'' +
                ", checkOutDay='" + checkOutDay + '\'' +
                ", totalPrice=" + totalPrice +
                ", payPrice=" + payPrice +
                ", roomId=" + roomId +
                ", roomHeadImageUrl='" + roomHeadImageUrl + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomType='" + roomType + '\'' +
                ", roomLeaseType='" + roomLeaseType + '\'' +
                ", submitterId=" + submitterId +
                ", submitterName='" + submitterName + '\'' +
                ", submitterHeadImageUrl='" + submitterHeadImageUrl + '\'' +
                ", submitterMobile='" + submitterMobile + '\'' +
                '}';
    }
}
