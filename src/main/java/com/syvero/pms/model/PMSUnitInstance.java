/*
 * One physical room under a listing: ids, name, room type, its own per-day inventories and flags
 * for a fitted lock and for the phone unlock button.
 */
package com.syvero.pms.model;

import java.util.List;

public class PMSUnitInstance {

    static final long serialVersionUID = -299102520272593060L;

    /**
     * 房间ID
     */
    public long instanceId;

    /**
     * 房间名字
     */
    public String instanceName;

    /**
     * 房间所属的房源ID
     */
    public long unitId;

    /**
     * 房间对应的房型ID
     */
    public int pmsUnitTypeId;

    /**
     * 这个房间的库存信息
     */
    public List<PMSInventory> inventories;

    public boolean isDirty;

    /**
     * 是否显示手机开锁按钮
     */
    public boolean showOpenDoor;

    /**
     * 表明房间是否安装了锁
     */
    public boolean hasLock;

}
