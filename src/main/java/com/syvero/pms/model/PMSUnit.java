/*
 * A listing with its per-day inventories, each one PMSInventory day, plus currency, listing
 * number, room count, room type id, an active flag and several ids including a GUID and a base
 * product id.
 */
package com.syvero.pms.model;

import java.util.List;

public class PMSUnit {

    static final long serialVersionUID = 6451943860278377403L;

    /**
     * 房源名称
     */
    public String unitName;

    /**
     * 每一天的库存
     */
    public List<PMSInventory> inventories;

    /**
     * 货币标识
     */
    public String currencyFlag;

    /**
     * CurrencyCode
     */
    public int currencyValue;

    /**
     * 房源编号
     */
    public String unitNumber;

    public boolean showIcal;

    /**
     * 房间数量
     */
    public int unitInstanceCount;

    /**
     * 房型ID
     */
    public int pmsUnitTypeId;

    /**
     * 是否启用
     */
    public boolean isActive;

    /**
     * 房源ID
     */
    public long unitId;

    /**
     * 房源GUID
     */
    public String unitGuid;

    /**
     * 房源的houseId
     */
    public long houseId;

    /**
     * 基础产品ID
     */
    public long baseProductId;



}
