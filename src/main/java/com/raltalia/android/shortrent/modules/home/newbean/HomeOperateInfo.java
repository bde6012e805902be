package com.raltalia.android.shortrent.modules.home.newbean;

import java.io.Serializable;

/**
 * An operating template of the home page: its picture and the page it opens (type 6 opens it
 * as a wap page).
 */
public class HomeOperateInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private String jumpUrl;
    private int type;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getType() {
        return type;
    }
}
