/*
 * Carries the detail of one smart-lock installation application: its state, review text, the room
 * it is for, the lock measurements and the deposit and link shown with it. It is a plain getter
 * and setter holder that implements Serializable, so it can be passed between components.
 * Serializing it also requires the RoomInstallInfo and LockInfo objects it holds to be
 * serializable.
 */
package com.raltalia.landlord.pages.setting.smartlock.bean;

import java.io.Serializable;

public class ApplicationDetailBean implements Serializable{
    /**
     * An int with no range check, so an absent value reads as 0.
     */
    private int state;//申请状态
    private String stateDesc;//申请状态描述
    private String describe;
    private String refusalReason;
    /**
     * Typed as RoomInstallInfo, a different type from the room entries in
     * InstallSelectRoomListResponse.
     */
    private RoomInstallInfo lodgeunit;
    /**
     * Resolves to the LockInfo class in this package, not to the nested
     * SmartLockListResponse.LockInfo, which has the same simple name.
     */
    private LockInfo smartLock;//锁信息

    /**
     * Stored as a whole long. This class neither converts nor formats it.
     */
    private long cashDeposit;
    private String smartLockId;
    /**
     * Kept as a string and not parsed here, so any date format passes through unchanged.
     */
    private String createtime;

    private int oneLevelId;
    private int twoLevelId;
    private String wapUrl;//申请安装链接说明

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRefusalReason() {
        return refusalReason;
    }

    public void setRefusalReason(String refusalReason) {
        this.refusalReason = refusalReason;
    }

    public RoomInstallInfo getLodgeunit() {
        return lodgeunit;
    }

    public void setLodgeunit(RoomInstallInfo lodgeunit) {
        this.lodgeunit = lodgeunit;
    }

    public LockInfo getSmartLock() {
        return smartLock;
    }

    public void setSmartLock(LockInfo smartLock) {
        this.smartLock = smartLock;
    }

    public long getCashDeposit() {
        return cashDeposit;
    }

    public void setCashDeposit(long cashDeposit) {
        this.cashDeposit = cashDeposit;
    }

    public String getSmartLockId() {
        return smartLockId;
    }

    public void setSmartLockId(String smartLockId) {
        this.smartLockId = smartLockId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getOneLevelId() {
        return oneLevelId;
    }

    public void setOneLevelId(int oneLevelId) {
        this.oneLevelId = oneLevelId;
    }

    public int getTwoLevelId() {
        return twoLevelId;
    }

    public void setTwoLevelId(int twoLevelId) {
        this.twoLevelId = twoLevelId;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
