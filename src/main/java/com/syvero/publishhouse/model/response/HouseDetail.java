package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.util.List;

import unnamed.HouseTypeGroup;

/** The details part of a house in the publish flow (type, rooms, beds, area); saved with updatehousedetails. */
public class HouseDetail extends BaseHouseInfo {
    static final long serialVersionUID = -3348924719624066315L;

    public int houseResource;
    /** The house's type, as groups of picked values. */
    public List<HouseTypeGroup> houseTypeEnumGroup;

    public int getHouseResource() {
        return houseResource;
    }

    public List<HouseTypeGroup> getHouseTypeEnumGroup() {
        return houseTypeEnumGroup;
    }
}
