package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * One bed of a house as the details page lists it: the bed type, its size (spec) and a third
 * picked id (the count), with the texts and guest numbers the picker gave.
 */
public class HouseBedInfoViewModel implements Serializable {
    static final long serialVersionUID = 1L;

    public int unitAmenityGoodsID;
    public int unitAmenityGoodsSpec;
    public int unitAmenityGoodsCount;
    public String unitAmenityGoodsIDStr;
    public String unitAmenityGoodsSpecStr;
    public int limitNumber;
    public int suitableNumber;

    public HouseBedInfoViewModel(int unitAmenityGoodsID, int unitAmenityGoodsSpec, int unitAmenityGoodsCount) {
        this.unitAmenityGoodsID = unitAmenityGoodsID;
        this.unitAmenityGoodsSpec = unitAmenityGoodsSpec;
        this.unitAmenityGoodsCount = unitAmenityGoodsCount;
    }
}
