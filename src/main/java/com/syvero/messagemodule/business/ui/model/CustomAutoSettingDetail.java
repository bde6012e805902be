package com.syvero.messagemodule.business.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant's custom auto reply setting: whether it is on, its type (EnumAutoSettingType), the
 * time ranges of the custom type and, when it was turned off, the reason.
 */
public class CustomAutoSettingDetail implements Serializable {
    static final long serialVersionUID = 1L;

    /** The state a setting dialog ended in, for the statistics. */
    public enum EnumStats {
        None, FullTime, CustomTime, StoreTime, Close
    }

    public boolean open = true;
    public int switchType;
    public List<TimeRange> timeRanges;
    public String closeReason;

    /** The state this setting stands for, for the statistics. */
    public EnumStats getStats() {
        if (!open || switchType == EnumAutoSettingType.Close.getValue()) {
            return EnumStats.Close;
        }
        if (switchType == EnumAutoSettingType.FullTime.getValue()) {
            return EnumStats.FullTime;
        }
        if (switchType == EnumAutoSettingType.CustomTime.getValue()) {
            return EnumStats.CustomTime;
        }
        if (switchType == EnumAutoSettingType.StoreTime.getValue()) {
            return EnumStats.StoreTime;
        }
        return EnumStats.None;
    }

    /** The text the setting row shows (the labels of EnumAutoSettingType). */
    public String getLable() {
        if (!open || switchType == EnumAutoSettingType.Close.getValue()) {
            return "不开启";
        }
        if (switchType == EnumAutoSettingType.FullTime.getValue()) {
            return "始终开启";
        }
        if (switchType == EnumAutoSettingType.CustomTime.getValue()) {
            if (timeRanges != null && !timeRanges.isEmpty() && timeRanges.get(0) != null) {
                return "自定义 " + timeRanges.get(0).startTime + "-" + timeRanges.get(0).endTime;
            }
            return "自定义";
        }
        if (switchType == EnumAutoSettingType.StoreTime.getValue()) {
            return "营业时自动回复";
        }
        return "不开启";
    }
}
