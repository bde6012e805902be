/*
 * Holds a user's chat identity as a numeric id, a nickname and a head image URL, all read-only.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The chat identity of a user.
 */
public class UserIMInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A long that stays 0 unless assigned.
     */
    private long userId;
    private String nickName;
    private String headImageUrl;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
