/*
 * Plain holder of three strings with getters and setters and no checks; each getter returns null
 * until its setter runs.
 */
package com.raltalia.landlord.beans;

import java.io.Serializable;

/**
 * A landlord's account manager (commissioner), shown with a photo and a phone to call.
 */
public class CommissionerBean implements Serializable {
    private String headImageUrl;
    private String userName;
    /**
     * Kept as text, so leading zeros or a plus sign survive as given.
     */
    private String phoneNumber;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
