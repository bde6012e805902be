/*
 * Serializable configuration for the preferred-house section. It holds display texts and links,
 * the unit briefs shown, and the filters, city, geo position and time span of the query behind
 * them.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.model.UnitProductFilterModel;
import com.syvero.hotel.model.TextLinkVo;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;
import java.util.List;

public class MayiPreferenceProHouseConfig implements Serializable {

    public String title;

    public String subTitle;

    /**
     * 优享说明跳转详情页
     */
    public TextLinkVo link;

    /**
     * 单位产品查询参数(推荐理由）
     */
    public List<UnitProductFilterModel> unitProductFilters;


    /**
     * items holds only the briefs returned, while totalCount is a separate number, so the two need
     * not match.
     */
    public List<unitBrief> items;


    /**
     * 一共有多少家优享房源
     */
    public int totalCount;


    public int geoPositionId;


    /*
     * 查询开始时间戳
     */
    public long startTimeSpan;
    /*
     * 查询结束时间戳
     */
    public long endTimeSpan;
    /**
     * 查询城市
     */
    public int cityId;

    /**
     * proDescDetail, totalCity and searchMore use the same TextLinkVo type as link, each a text
     * with its own target.
     */
    public TextLinkVo proDescDetail;

    public TextLinkVo totalCity;

    /**
     * "查看更多"
     */
    public TextLinkVo searchMore;

    static final long serialVersionUID = -9054393023603556705L;

}
