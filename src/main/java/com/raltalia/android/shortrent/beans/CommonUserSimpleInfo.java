package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

/**
 * The author of a comment: nickname and head portrait.
 */
public class CommonUserSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String headImageUrl;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
