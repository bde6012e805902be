/*
 * Holds a landlord's profile read from a JSON object: user id, mobile number, nickname, head image
 * URL, confirm time and reply rate. Callers either build it from JSON in one step or start with
 * the empty constructor and fill it through the setters.
 */
package com.raltalia.android.shortrent.api.user;

import java.io.Serializable;

import org.json.JSONObject;

public class LandlordInfo implements Serializable {

    private long userId;
    private String mobile;
    private String nickName;
    private String headImageUrl;
    private int confirmTime;
    private int replyRate;

    /**
     * Leaves every field at its Java default (0 or null) until the setters fill it.
     */
    public LandlordInfo() {
    }

    /**
     * Any missing string key becomes an empty string and any missing int key becomes 0, so no
     * field is left null. An object with neither id key ends with userId 0.
     */
    public LandlordInfo(JSONObject json) {
        // A default of -1 marks userId as absent or not numeric. Any value below zero, including a
        // negative one that was actually sent, makes the code read "id" instead, so {"id":42}
        // gives userId 42.
        this.userId = json.optLong("userId", -1);
        if (this.userId < 0) {
            this.userId = json.optLong("id");
        }
        this.mobile = json.optString("mobile");
        this.nickName = json.optString("nickName");
        this.headImageUrl = json.optString("headImageUrl");
        this.confirmTime = json.optInt("confirmTime");
        this.replyRate = json.optInt("replyRate");
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getReplyRate() {
        return replyRate;
    }

    public void setReplyRate(int replyRate) {
        this.replyRate = replyRate;
    }

    public int getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(int confirmTime) {
        this.confirmTime = confirmTime;
    }

    @Override
    public String toString() {
        return "LandlordInfo{" +
                "userId=" + userId +
                ", mobile='" + mobile + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", replyRate=" + replyRate +
                ", confirmTime=" + confirmTime +
                '}';
    }
}
