/*
 * A serializable list of preferred houses with its city, a total count and three text links: total
 * cities, see more, and the description detail.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

public class PreferenceProHouseConfig implements Serializable {

    public List<PreferenceProHouse> items;

    public int cityId;

    public int totalCount;

    public TextLinkVo totalCity;

    /**
     * "查看更多"
     */
    public TextLinkVo searchMore;

    /**
     * "优享说明详情"
     */
    public TextLinkVo proDescDetail;


    static final long serialVersionUID = 5198120638300724664L;
}
