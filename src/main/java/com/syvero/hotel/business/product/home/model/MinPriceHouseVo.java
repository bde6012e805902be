/*
 * Wraps a list of GreatHouse sections so they arrive as one value.
 */
package com.syvero.hotel.business.product.home.model;

import java.util.List;

/**
 * 最美新房源+最低价房源
 */
public class MinPriceHouseVo {
    public List<GreatHouse> items;

    static final long serialVersionUID = -2760727904281949660L;
}
