package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

/**
 * One unlock record of a lock: when it opened (seconds), how (openTypeDesc, e.g. password or
 * card) and by whom (the password's or the user's name).
 */
public class UnLockInfo implements Serializable {
    private long openTime;
    private String openTypeDesc;
    private String userName;

    public long getOpenTime() {
        return openTime;
    }

    public String getOpenTypeDesc() {
        return openTypeDesc;
    }

    public String getUserName() {
        return userName;
    }
}
