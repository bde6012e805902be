package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The details part of a house in the publish flow (type, rooms, beds, area); saved with updatehousedetails. */
public class HouseDetail extends BaseHouseInfo {
    static final long serialVersionUID = -3348924719624066315L;
}
