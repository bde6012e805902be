/*
 * Describes one name/value parameter of a link, plus a flag for whether a map image is shown. The
 * constants list jump-target codes 1 to 4 and known parameter names that the name field can be
 * compared with.
 */
package com.raltalia.android.shortrent.modules.beans;

public class AdsLinkInfo extends BaseInfo {
    private static final long serialVersionUID = 2218136681099459341L;

    /**
     * 跳转类型1：房源列表 2：景点列表 3：房源详情 4：景点详情
     */
    public static final int LINK_DETAIL_TYPE_HOUSE_LIST = 1;
    public static final int LINK_DETAIL_TYPE_ATTR_LIST = 2;
    public static final int LINK_DETAIL_TYPE_HOUSE_DETAIL = 3;
    public static final int LINK_DETAIL_TYPE_ATTR_DETAIL = 4;

    // 跳转类型名称
    public static String NAME_HOME_URL = "url"; // 跳转url
    public static String NAME_HOME_TYPE = "type"; // 跳转类型
    public static String NAME_ATTR_INTRO_HOURS = "营业时间"; // 营业时间
    public static String NAME_ATTR_INTRO_ADDRESS = "景点地址"; // 景点地址
    public static String NAME_ATTR_INTRO_INTRODUCTION = "景点介绍"; // 景点介绍
    public static String NAME_ATTR_INTRO_TRAFFIC = "交通信息"; // 交通信息
    public static String NAME_ATTR_INTRO_RECOMMEND = "推荐行程"; // 推荐行程
    /**
     * name 参数名称
     */
    private String name;

    /**
     * value 参数值
     */
    private String value;

    /**
     * 地图图片(true:显示 false:隐藏)
     */
    private boolean map;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as a String, so comparing it with the int LINK_DETAIL_TYPE constants needs a
     * conversion first, for example "3" to 3.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Defaults to false, so the map image counts as hidden unless setMap(true) is called.
     */
    public boolean isMap() {
        return map;
    }

    public void setMap(boolean map) {
        this.map = map;
    }
}
