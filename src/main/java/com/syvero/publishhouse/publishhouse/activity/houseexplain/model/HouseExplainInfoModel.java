package com.syvero.publishhouse.publishhouse.activity.houseexplain.model;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

/** The check-in explanation part of a house in the publish flow. */
public class HouseExplainInfoModel extends BaseHouseInfo {
    static final long serialVersionUID = -8802381167722135096L;
}
