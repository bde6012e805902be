/*
 * Holds the other chat user's id, nickname and head image URL; each field has a setter that stores
 * the value without checks.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The other user of a chat: id, nickname and head portrait.
 */
public class UserSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until setUserId is called.
     */
    private long userId;
    private String nickName;
    private String headimageurl;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimageurl() {
        return headimageurl;
    }

    public void setHeadimageurl(String headimageurl) {
        this.headimageurl = headimageurl;
    }
}
