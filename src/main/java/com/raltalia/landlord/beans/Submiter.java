/*
 * A plain serializable holder for the ordering tenant's identity and contact details, with one
 * getter and one setter per field.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * The tenant who placed an order.
 */
public class Submiter implements Serializable {
    /**
     * Numeric user id; it is 0 when never set.
     */
    private long userId;
    private String userName;
    /**
     * The nick name and the user name are kept apart, and nothing here chooses which one to show.
     */
    private String nickName;
    private String headImgUrl;
    private String mobile;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
