/*
 * Model of one unit of a submitted house: ids, name, detail label, reject reason and picture url,
 * plus two integer codes. Boolean helpers read those codes as online or offline and as whole-house
 * or single-room.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model;

/**
 * 所提交房屋的单元的模型
 */

public class SingleCommittedHouseModel {
    static final long serialVersionUID = 9057539923249548252L;
    private String unitGuid; // 单元guid
    private String unitNumber; // 房间ID
    private String name; // 单元名称
    private int isActive; // 1表示上线，0表示下线
    private int houseResource; // 整租：1 单房：2
    private String unitDetailLabel;
    private String unitRejectReason; // 拒绝原因
    private String pictureURL; // 房屋图片url
    private static final int WHOLE_HOUSE_ABLE = 1 ; // 整租
    private static final int SINGLE_HOUSE_ABLE = 2 ; // 单房
    private static final int MARKET_ABLE = 1; // 上线
    private static final int MARKET_UNABLE = 0;  // 下线

    public String getUnitGuid() {
        return unitGuid;
    }

    public void setUnitGuid(String unitGuid) {
        this.unitGuid = unitGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    /**
     * True only for 1; 0, which is the default when never set, and any other value give false.
     */
    public boolean isMarket() {
        return isActive == MARKET_ABLE ? true : false;
    }

    /**
     * Paired with isMarket rather than a getter, so the raw code cannot be read back.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getUnitDetailLabel() {
        return unitDetailLabel;
    }

    public void setUnitDetailLabel(String unitDetailLabel) {
        this.unitDetailLabel = unitDetailLabel;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getUnitRejectReason() {
        return unitRejectReason;
    }

    public void setUnitRejectReason(String unitRejectReason) {
        this.unitRejectReason = unitRejectReason;
    }

    /**
     * There is no getter for the raw value; callers read it through isWholeHouse and
     * isSingleHouse.
     */
    public void setHouseResource(int houseResource){
        this.houseResource = houseResource;
    }

    /**
     * Any value other than 1 or 2, such as the default 0 of an unset field, makes both
     * isWholeHouse and isSingleHouse false.
     */
    public boolean isWholeHouse(){

        return houseResource == WHOLE_HOUSE_ABLE ? true:false;
    }

    public boolean isSingleHouse(){
        return houseResource == SINGLE_HOUSE_ABLE ? true:false;
    }
}
