/*
 * Holds today's sale list data: city groups, filter conditions, the total unit count, and the
 * unitBrief entries of the list.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.model.unitBrief;

import java.util.List;

/*
*今日特卖的单品列表的关联信息model
 */
public class TodaySaleContent {
    static final long serialVersionUID = 3168293597631541128L;
    /*
    *特卖分组信息
     */
    public List<GlobalSaleGroup.GlobalSaleCity> cities;
    /**
     * 所有筛选条件
     */
    public List<SaleSearchConditionItem> allConditions;

    /**
     * 总房源数
     */
    public int totalUnitCount;

    /**
     * 单品列表
     */
    public List<unitBrief> units;

}
