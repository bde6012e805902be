package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The facilities part of a house in the publish flow; saved with updatehousefacility. */
public class HouseFacilityVo extends BaseHouseInfo {
    static final long serialVersionUID = 5932917214437011284L;
}
