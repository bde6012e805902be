/*
 * Holds a landlord's profile: id, contact, display name, avatar URL, reply rate and confirmation
 * time, plus two fields the JSON constructor does not set. It is built either empty, for setters
 * or reflective parsers, or straight from an org.json JSONObject.
 */
package com.raltalia.android.shortrent.beans.user;

import java.io.Serializable;

import org.json.JSONObject;

public class LandlordInfo implements Serializable {
    private long userId;
    private String mobile;
    private String nickName;
    private String headImageUrl;
    private int replyRate;
    private int confirmTime;
    private String confirmTimeString;
    private boolean superLandlord;

    public LandlordInfo() {
        // do nothing
    }

    public LandlordInfo(JSONObject json) {
        // Reads "userId" with -1 as the result when the key is missing or not a number, so the
        // check below can tell that case apart.
        userId = json.optLong("userId", -1L);
        // Falls back to "id" for any negative result. For example, {"id": 42} gives -1 first and
        // then 42, and with neither key userId ends as 0, the default of optLong.
        if (userId < 0) {
            userId = json.optLong("id");
        }
        // optString gives "" for a missing key, so these strings are not null right after this
        // constructor, though the setters can still store null.
        mobile = json.optString("mobile");
        nickName = json.optString("nickName");
        headImageUrl = json.optString("headImageUrl");
        // confirmTimeString and superLandlord are not read here, so they stay null and false.
        confirmTime = json.optInt("confirmTime");
        replyRate = json.optInt("replyRate");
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

    public String getConfirmTimeString() {
        return confirmTimeString;
    }

    public void setConfirmTimeString(String confirmTimeString) {
        this.confirmTimeString = confirmTimeString;
    }

    public boolean isSuperLandlord() {
        return superLandlord;
    }

    public void setSuperLandlord(boolean superLandlord) {
        this.superLandlord = superLandlord;
    }

    @Override
    public String toString() {
        // Omits confirmTimeString and superLandlord.
        return "LandlordInfo{" + "userId=" + userId + ", mobile='" + mobile + '\'' + ", nickName='" + nickName + '\''
                + ", headImageUrl='" + headImageUrl + '\'' + ", replyRate=" + replyRate + ", confirmTime="
                + confirmTime + '}';
    }
}
