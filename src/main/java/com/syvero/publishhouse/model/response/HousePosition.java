package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The position part of a house in the publish flow (address and map point); saved with updatehouseposition. */
public class HousePosition extends BaseHouseInfo {
    static final long serialVersionUID = 7311086532871640301L;
}
