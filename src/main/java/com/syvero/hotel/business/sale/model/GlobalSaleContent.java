/*
 * Holds the data for the global special-sale list page as public fields filled elsewhere. These
 * are city groups for the ordinary and 世外 sections, the product list, the filter and sort options,
 * share settings, a countdown and a date range.
 */
package com.syvero.hotel.business.sale.model;

import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

/*
*全球特卖通用数据
 */
public class GlobalSaleContent {
    static final long serialVersionUID = 3127744148446000341L;
    /*
    *特卖分组信息
     */
    public List<GlobalSaleGroup.GlobalSaleCity> cities;
    /*
    *是否具有世外筛选条件
     */
    public boolean haveSpecialSaleProduct;
    /*
    *世外分组信息
     */
    public List<GlobalSaleGroup.GlobalSaleCity> wcities;
    /*
    *商品列表
     */
    public List<SalesProduct> products;
    /**
     * 所有筛选条件
     */
    public List<SaleSearchConditionItem> allConditions;
    /**
     * 所有排序条件
     */
    public List<SaleSortItem> sorts;
    /*
    *分享设置
     */
    public ShareSettingInfo shareSetting;

    /*
    *倒计时
     */
    public SalesTimeLimit timeLimit;


    /*
    *日期范围
     */
    public TimeRange dateRange;

}
