package com.syvero.publishhouse.publishhouse.activity.houseprice.model;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The price part of a house in the publish flow, one item of its overview list. */
public class PriceModel extends BaseHouseInfo {
    static final long serialVersionUID = 1L;
}
