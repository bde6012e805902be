/*
 * Holds one advertisement record: id, name, link type, creation time, icon URL, description and a
 * list of AdsLinkInfo name/value entries. Every member is a plain getter or setter with no
 * validation or copying, so unset ints read 0 and references read null. The two LINK_TYPE
 * constants give named values for linktype.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.util.ArrayList;

/**
 * 广告实体Bean
 */
public class AdsInfo extends BaseInfo {

    private static final long serialVersionUID = 2218136681099459341L;

    /**
     * id
     */
    private int id;

    /**
     * 广告名称
     */
    private String name;

    /**
     * 广告类型
     */

    private int linktype;

    /**
     * 广告创建时间
     */
    private String createtime;

    /**
     * 广告icon url地址
     */
    private String iconurl;

    /**
     * 广告内容数组
     */
    private ArrayList<AdsLinkInfo> linkcondition;

    /**
     * 广告描述
     */
    private String describes;

    /**
     * 跳转方式app
     */
    public static final int LINK_TYPE_APP = 1;

    /**
     * 跳转方式wap
     */
    public static final int LINK_TYPE_WAP = 2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing ties this value to LINK_TYPE_APP or LINK_TYPE_WAP; any int passed to the setter,
     * such as 0 or 7, is returned unchanged.
     */
    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes this ad's
     * conditions; it is null until set.
     */
    public ArrayList<AdsLinkInfo> getLinkcondition() {
        return linkcondition;
    }

    public void setLinkcondition(ArrayList<AdsLinkInfo> linkcondition) {
        this.linkcondition = linkcondition;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
