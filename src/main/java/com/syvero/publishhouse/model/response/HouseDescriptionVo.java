package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The description part of a house in the publish flow (name and introductions); saved with updatehousedescription. */
public class HouseDescriptionVo extends BaseHouseInfo {
    static final long serialVersionUID = 2810342268150977002L;
}
