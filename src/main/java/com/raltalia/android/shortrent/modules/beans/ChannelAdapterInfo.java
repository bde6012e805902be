/*
 * Carries one channel entry for a list adapter. It mixes parent-level data (sort, title, linktype,
 * objid, parentCondition) with child-item data (childSort, childTitle, childLinktype, images,
 * price, guest and bedroom counts, rating, comments, orders, favourite and preferential flags).
 * Every member is a plain getter or setter with no validation, defaults or copying, so unset ints
 * read 0, booleans false and references null. Field declarations are interleaved with accessors,
 * so some fields appear below the methods that use them.
 */
package com.raltalia.android.shortrent.modules.beans;

import java.util.ArrayList;

/**
 * 频道适配器Bean
 */
public class ChannelAdapterInfo extends BaseInfo {

    private static final long serialVersionUID = 7608886949647923808L;

    /**
     * 排序
     */
    private int sort;

    /**
     * id
     */
    private int id;

    /**
     * The numeric rank and its display name are stored separately; setting one does not update the
     * other.
     */
    private int roomrank;

    private String roomrankName;

    /*
      * 1房间2景点
     */
    private int type;

    /**
     * Stored as an int, not a boolean, and isFiveStarBed() returns that int as is, so a stored 1
     * comes back as 1, not true.
     */
    private int isFiveStarBed;

    public int isFiveStarBed() {
        return isFiveStarBed;
    }

    public void setFiveStarBed(int isFiveStarBed) {
        this.isFiveStarBed = isFiveStarBed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Any int is accepted and kept; only 1 and 2 have a meaning given beside the field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 频道名称
     */
    private String title;

    /**
     * 包含此项的跳转方式
     */
    private int linktype;

    /**
     * 对象id
     */
    private String objid;

    /**
     * Set independently of childLinktype, so the parent and the child item each keep their own
     * jump type.
     */
    public int getLinktype() {
        return linktype;
    }

    public void setLinktype(int linktype) {
        this.linktype = linktype;
    }

    /**
     * Kept as a String while id above is an int; neither value is derived from the other.
     */
    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    /**
     * 频道子项顺序
     */
    private int childSort;

    /**
     * 子项目类型
     */
    private int childLinktype;

    /**
     * 子列表目录 子项标题
     */
    private String childTitle;

    /**
     * 价格
     */
    private String price;

    /**
     * 创建时间
     */
    private String createtime;

    /**
     * 更新时间
     */
    private String updatetime;

    /**
     * 子栏目图片url
     */
    private String imgurl;

    /**
     * 入住客人数
     */
    private int guestnum;

    /**
     * 跳转条件
     */
    private ArrayList<AdsLinkInfo> linkcondition;

    /**
     * Returns the held list, not a copy. parentCondition and linkcondition are two separate lists,
     * one for the parent and one for the child item.
     */
    public ArrayList<AdsLinkInfo> getParentCondition() {
        return parentCondition;
    }

    public void setParentCondition(ArrayList<AdsLinkInfo> parentCondition) {
        this.parentCondition = parentCondition;
    }

    /**
     * 父项跳转条件
     */
    private ArrayList<AdsLinkInfo> parentCondition;

    /**
     * 评分
     */
    private String ratingscore;

    /**
     * 评论件数
     */
    private int commentnum;

    public int getChildSort() {
        return childSort;
    }

    public void setChildSort(int childSort) {
        this.childSort = childSort;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    /**
     * Price is plain text; nothing here parses or formats it.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getChildLinktype() {
        return childLinktype;
    }

    public void setChildLinktype(int childLinktype) {
        this.childLinktype = childLinktype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getGuestnum() {
        return guestnum;
    }

    public void setGuestnum(int guestnum) {
        this.guestnum = guestnum;
    }

    public ArrayList<AdsLinkInfo> getLinkcondition() {
        return linkcondition;
    }

    public void setLinkcondition(ArrayList<AdsLinkInfo> linkcondition) {
        this.linkcondition = linkcondition;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * Rating is a String while commentnum is an int; nothing here computes one from the other.
     */
    public String getRatingscore() {
        return ratingscore;
    }

    public void setRatingscore(String ratingscore) {
        this.ratingscore = ratingscore;
    }

    /**
     * 频道描述信息
     */
    private String describes;

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getRoomrank() {
        return roomrank;
    }

    public void setRoomrank(int roomrank) {
        this.roomrank = roomrank;
    }

    public String getRoomrankName() {
        return roomrankName;
    }

    public void setRoomrankName(String roomrankName) {
        this.roomrankName = roomrankName;
    }

    private int bedroomnum;

    public int getBedroomnum() {
        return bedroomnum;
    }

    public void setBedroomnum(int bedroomnum) {
        this.bedroomnum = bedroomnum;
    }

    /**
     * 成交订单
     */
    private int sucOrders;

    public int getSucOrders() {
        return sucOrders;
    }

    public void setSucOrders(int sucOrders) {
        this.sucOrders = sucOrders;
    }

    /**
     * Holds several image URLs beside the single imgurl; the getter returns the stored array, so
     * writing into it changes this object.
     */
    private String[] imgurls;

    public String[] getImgurls() {
        return imgurls;
    }

    public void setImgurls(String[] imgurls) {
        this.imgurls = imgurls;
    }

    /**
     * 是否收藏
     */
    private boolean isCollect;

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Setter and getter drop the is prefix of the field name, but both read and write isCollect
     * directly.
     */
    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    private boolean isPreferential;

    public boolean isPreferential() {
        return isPreferential;
    }

    public void setPreferential(boolean isPreferential) {
        this.isPreferential = isPreferential;
    }

}
