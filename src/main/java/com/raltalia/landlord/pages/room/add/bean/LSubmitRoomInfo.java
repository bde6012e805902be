/*
 * Serializable, cloneable aggregate of every section of a room listing. It holds a server id and a
 * local database id, the listing state, and the base, picture, title, price, basic, facilities,
 * discount, description and receive sections. It also holds the fetched facility lists, a refusal
 * reason, state text, a page link, an insurance flag with its insurance info, and two switches.
 * The accessors store and return section objects by reference. clone() copies the object, then
 * replaces only the base, basic and receive sections with their own clone() results, so every
 * other section stays shared between copies.
 */
package com.raltalia.landlord.pages.room.add.bean;

import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;

import java.io.Serializable;

public class LSubmitRoomInfo implements Serializable, Cloneable {
    /** 房间id */
    private long id;

    /** 本地数据库的Id */
    private long localId;

    /** 房源状态 */
    private RoomEnum isOnLine;

    /** 房源地址是否可修改  true：编辑  false：不可编辑*/
    private boolean addressSwitch;

    /** 房屋基本信息 */
    private LRoomBaseInfo roomBaseInfo;

    /** 房间图片 */
    private LRoomPictureInfo roomPictureInfo;

    /** 房间标题 */
    private LRoomTitleInfo roomTitleInfo;

    /** 房价信息 */
    private LRoomPriceInfo roomPriceInfo;

    /** 房间基本信息 */
    private LRoomBasicInfo roomBasicInfo;

    /** 房间提供设施 */
    private LRoomFacilitiesInfo roomFacilitiesInfo;

    /** 优惠信息 */
    private LRoomDiscountInfo roomDiscountInfo;

    /** 房屋描述信息 */
    private LRoomDescInfo roomDescInfo;

    /** 寄送信息 */
    private LRoomReceiveInfo roomReceiveInfo;

    /** 房间获取的各项费用 */
    private LGetFacilitiesInfo getFacilitiesInfo;

    /** 房间拒绝理由 */
    private String refuseReason;

    /** 房间状态 */
    private String roomState;

    /** 房间链接 */
    private String roomWap;

    /** 是否支持在线投保 1填写投保信息 0正常流程 */
    private int insuranceFlag;

    /** 保险信息,在线投保则含有此字段  */
    private LInsuranceInfo lInsuranceInfo;

    /** true: 打开 false：关闭 */
    private boolean roomSwitch;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomWap() {
        return roomWap;
    }

    public void setRoomWap(String roomWap) {
        this.roomWap = roomWap;
    }

    public String getRoomState() {
        return roomState;
    }

    public void setRoomState(String roomState) {
        this.roomState = roomState;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * Independent of getId; this class never compares or synchronizes the two values.
     */
    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Returns null until set, because an enum field has no default constant.
     */
    public RoomEnum getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(RoomEnum isOnLine) {
        this.isOnLine = isOnLine;
    }

    public LRoomBaseInfo getRoomBaseInfo() {
        return roomBaseInfo;
    }

    public void setRoomBaseInfo(LRoomBaseInfo roomBaseInfo) {
        this.roomBaseInfo = roomBaseInfo;
    }

    public LRoomPictureInfo getRoomPictureInfo() {
        return roomPictureInfo;
    }

    public void setRoomPictureInfo(LRoomPictureInfo roomPictureInfo) {
        this.roomPictureInfo = roomPictureInfo;
    }

    public LRoomTitleInfo getRoomTitleInfo() {
        return roomTitleInfo;
    }

    public void setRoomTitleInfo(LRoomTitleInfo roomTitleInfo) {
        this.roomTitleInfo = roomTitleInfo;
    }

    public LRoomPriceInfo getRoomPriceInfo() {
        return roomPriceInfo;
    }

    public void setRoomPriceInfo(LRoomPriceInfo roomPriceInfo) {
        this.roomPriceInfo = roomPriceInfo;
    }

    public LRoomBasicInfo getRoomBasicInfo() {
        return roomBasicInfo;
    }

    public void setRoomBasicInfo(LRoomBasicInfo roomBasicInfo) {
        this.roomBasicInfo = roomBasicInfo;
    }

    public LRoomFacilitiesInfo getRoomFacilitiesInfo() {
        return this.roomFacilitiesInfo;
    }

    public void setRoomFacilitiesInfo(LRoomFacilitiesInfo roomFacilitiesInfo) {
        this.roomFacilitiesInfo = roomFacilitiesInfo;
    }

    public LRoomDiscountInfo getRoomDiscountInfo() {
        return roomDiscountInfo;
    }

    public void setRoomDiscountInfo(LRoomDiscountInfo roomDiscountInfo) {
        this.roomDiscountInfo = roomDiscountInfo;
    }

    public LRoomDescInfo getRoomDescInfo() {
        return roomDescInfo;
    }

    public void setRoomDescInfo(LRoomDescInfo roomDescInfo) {
        this.roomDescInfo = roomDescInfo;
    }

    public LRoomReceiveInfo getRoomReceiveInfo() {
        return roomReceiveInfo;
    }

    public void setRoomReceiveInfo(LRoomReceiveInfo roomReceiveInfo) {
        this.roomReceiveInfo = roomReceiveInfo;
    }

    public LGetFacilitiesInfo getGetFacilitiesInfo() {
        return getFacilitiesInfo;
    }

    public void setGetFacilitiesInfo(LGetFacilitiesInfo getFacilitiesInfo) {
        this.getFacilitiesInfo = getFacilitiesInfo;
    }

    /**
     * Stored as a plain int with no range check; values other than the two described on the field
     * pass through unchanged.
     */
    public int getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(int insuranceFlag) {
        this.insuranceFlag = insuranceFlag;
    }

    public LInsuranceInfo getlInsuranceInfo() {
        return lInsuranceInfo;
    }

    public void setlInsuranceInfo(LInsuranceInfo lInsuranceInfo) {
        this.lInsuranceInfo = lInsuranceInfo;
    }

    public boolean isRoomSwitch() {
        return roomSwitch;
    }

    public void setRoomSwitch(boolean roomSwitch) {
        this.roomSwitch = roomSwitch;
    }

    public boolean isAddressSwitch() {
        return addressSwitch;
    }

    public void setAddressSwitch(boolean addressSwitch) {
        this.addressSwitch = addressSwitch;
    }

    /**
     * Object.clone first copies every field, so all section references still point at the
     * original's objects. The three null-checked blocks then swap in separate copies of the base,
     * basic and receive sections. Pictures, title, price, facilities, discount, description,
     * fetched facilities and insurance info remain shared, so editing them through the copy also
     * changes the original. A section that is null stays null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        LSubmitRoomInfo o = null;
        o = (LSubmitRoomInfo ) super.clone();

        // The null check matters because a section that was never set is null, and calling clone()
        // on it would throw NullPointerException.
        if (o.getRoomBaseInfo() != null) {
            o.setRoomBaseInfo((LRoomBaseInfo) o.getRoomBaseInfo().clone());
        }

        // LRoomBasicInfo.clone is itself shallow, so the copy's houseType and listBedNum arrays
        // are still shared with the original.
        if (o.getRoomBasicInfo() != null) {
            o.setRoomBasicInfo((LRoomBasicInfo) o.getRoomBasicInfo().clone());
        }

        // The cast depends on LRoomReceiveInfo.clone returning an LRoomReceiveInfo; any other type
        // fails here with ClassCastException.
        if (o.getRoomReceiveInfo() != null) {
            o.setRoomReceiveInfo((LRoomReceiveInfo) o.getRoomReceiveInfo().clone());
        }

        return o;
    }

    /**
     * Defines three listing states. Java serializes enum constants by name, so renaming a constant
     * breaks deserializing data written under the old name.
     */
    public enum RoomEnum {
        online,// 上线
        offline,// 下线
        newcreate// 新建
    }
}
