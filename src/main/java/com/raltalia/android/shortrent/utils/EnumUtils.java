/*
 * Defines the DateEntry enum naming three screens: room list, room detail and home page.
 */
package com.raltalia.android.shortrent.utils;

import java.io.Serializable;

public class EnumUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum DateEntry {
        ROOM_LIST, // 房源列表
        ROOM_DETAIL, // 房源详情
        FIRST_PAGE // 首页
    }
}
