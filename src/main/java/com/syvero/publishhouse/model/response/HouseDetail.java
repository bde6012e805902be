package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseTypeGroup;

/** The details part of a house in the publish flow (type, rooms, beds, area); saved with updatehousedetails. */
public class HouseDetail extends BaseHouseInfo {
    static final long serialVersionUID = -3348924719624066315L;

    public int houseResource;
    /** The house's type, as groups of picked values. */
    public List<HouseTypeGroup> houseTypeEnumGroup;

    /** 2 when the host lives in the house, 1 when not. */
    public int hostTogether;
    public int recommendedGuests;
    public int enumHouseType;
    public int enumScenicFeature;
    public int grossArea;
    public int instanceCount;
    /** True once the house passed review: rent style, layout and count are locked then. */
    public boolean disableModifyInstanceCount;
    public List<HouseBedInfoViewModel> houseBedInfos;
    /** Texts and numbers the page keeps beside the server's values. */
    public String localHouseTypeName;
    public String localHouseFeatureName;
    public int localHouseSuitNumber;

    public void setHouseResource(int houseResource) {
        this.houseResource = houseResource;
    }

    public void setHouseTypeEnumGroup(List<? extends HouseTypeGroup> houseTypeEnumGroup) {
        this.houseTypeEnumGroup = houseTypeEnumGroup == null ? null : new ArrayList<HouseTypeGroup>(houseTypeEnumGroup);
    }

    public int getEnumHouseType() {
        return enumHouseType;
    }

    public void setEnumHouseType(int enumHouseType) {
        this.enumHouseType = enumHouseType;
    }

    public int getEnumScenicFeature() {
        return enumScenicFeature;
    }

    public void setEnumScenicFeature(int enumScenicFeature) {
        this.enumScenicFeature = enumScenicFeature;
    }

    public int getGrossArea() {
        return grossArea;
    }

    public void setGrossArea(int grossArea) {
        this.grossArea = grossArea;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    public boolean isDisableModifyInstanceCount() {
        return disableModifyInstanceCount;
    }

    public List<HouseBedInfoViewModel> getHouseBedInfos() {
        return houseBedInfos;
    }

    public void setHouseBedInfos(List<HouseBedInfoViewModel> houseBedInfos) {
        this.houseBedInfos = houseBedInfos;
    }

    public String getLocalHouseTypeName() {
        return localHouseTypeName;
    }

    public void setLocalHouseTypeName(String localHouseTypeName) {
        this.localHouseTypeName = localHouseTypeName;
    }

    public String getLocalHouseFeatureName() {
        return localHouseFeatureName;
    }

    public void setLocalHouseFeatureName(String localHouseFeatureName) {
        this.localHouseFeatureName = localHouseFeatureName;
    }

    public int getLocalHouseSuitNumber() {
        return localHouseSuitNumber;
    }

    public void setLocalHouseSuitNumber(int localHouseSuitNumber) {
        this.localHouseSuitNumber = localHouseSuitNumber;
    }

    /** The most guests the listed beds take (the sum of their limits). */
    public int getLocalHouseMaxNumber() {
        int max = 0;
        if (houseBedInfos != null) {
            for (HouseBedInfoViewModel bed : houseBedInfos) {
                max += bed.limitNumber;
            }
        }
        return max;
    }

    public int getHouseResource() {
        return houseResource;
    }

    public List<HouseTypeGroup> getHouseTypeEnumGroup() {
        return houseTypeEnumGroup;
    }

    /** As the details step checks it: type, area, layout, beds, guests and count given. */
    @Override
    public boolean isComplete() {
        return enumHouseType > 0 && grossArea > 0
                && houseTypeEnumGroup != null && !houseTypeEnumGroup.isEmpty() && houseTypeEnumGroup.get(0).enumValue > 0
                && houseBedInfos != null && !houseBedInfos.isEmpty() && recommendedGuests > 0 && instanceCount > 0;
    }
}
