package com.syvero.publishhouse.model;

/**
 * <p>保存按钮入口：下一步、保存</p>
 */

public enum EnumSaveEntrance {
    /**
     * 下一步
     */
    Next,
    /**
     * 保存
     */
    Save
}
