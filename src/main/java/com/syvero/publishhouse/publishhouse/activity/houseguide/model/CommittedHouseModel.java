/*
 * Plain model of a submitted house with getters and setters and no checks: its guid, status and
 * reject reason, counts of total, online and offline units, the list of its units as
 * SingleCommittedHouseModel entries, and a static url.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide.model;

import java.util.List;

/**
 * 已提交的房屋模型
 */

public class CommittedHouseModel {
    static final long serialVersionUID = 1906150797419332674L;
    private String tavernGuid; // 房屋Guid
    /**
     * Stored as given; this class gives no meaning to particular status values.
     */
    private int tavernStatus;  // 房屋状态
    private String tavernRejectReason; // 房屋拒绝原因
    /**
     * The three counts are set separately, and nothing here keeps unitCount equal to online plus
     * offline or to the list size.
     */
    private int unitCount; // 房屋数目
    private int unitOnlineCount;  // 上线单位数目
    private int unitOfflineCount; // 下线单位数目
    /**
     * Null until set; the getter hands out the stored list itself, so changes made through it
     * affect this model.
     */
    private List<SingleCommittedHouseModel> unitListVoList;
    private String staticUrl;

    public String getTavernGuid() {
        return tavernGuid;
    }

    public void setTavernGuid(String tavernGuid) {
        this.tavernGuid = tavernGuid;
    }

    public int getTavernStatus() {
        return tavernStatus;
    }

    public void setTavernStatus(int tavernStatus) {
        this.tavernStatus = tavernStatus;
    }

    public String getTavernRejectReason() {
        return tavernRejectReason;
    }

    public void setTavernRejectReason(String tavernRejectReason) {
        this.tavernRejectReason = tavernRejectReason;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public int getUnitOnlineCount() {
        return unitOnlineCount;
    }

    public void setUnitOnlineCount(int unitOnlineCount) {
        this.unitOnlineCount = unitOnlineCount;
    }

    public int getUnitOfflineCount() {
        return unitOfflineCount;
    }

    public void setUnitOfflineCount(int unitOfflineCount) {
        this.unitOfflineCount = unitOfflineCount;
    }

    public List<SingleCommittedHouseModel> getUnitListVoList() {
        return unitListVoList;
    }

    public void setUnitListVoList(List<SingleCommittedHouseModel> unitListVoList) {
        this.unitListVoList = unitListVoList;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
