/*
 * Holds a theme list page: the theme's id and name, share settings, countdown, products, and
 * related themes as SaleSortItem options.
 */
package com.syvero.hotel.business.sale.model;

import java.util.List;

import com.syvero.hotel.model.ShareSettingInfo;

/**
 * 主题列表Model
 */
public class SalesThemeContent {
    /**
     * 序列化
     */
    static final long serialVersionUID = -1847274254668014300L;

    /**
     * 专题Id
     */
    public int id;

    /**
     * 专题名称
     */
    public String name;

    /**
     * 分享配置信息
     */
    public ShareSettingInfo shareSetting;

    /**
     * 时效性信息
     */
    public SalesTimeLimit timeLimit;

    /**
     * 商品模块
     */
    public List<SalesProduct> products;

    /**
     * 列表筛选条件中 二级栏目名称
     */
    public List<SaleSortItem> relatedThemes;

    /**
     * 获取当前主题theme
     */
    public SaleSortItem getSelectedTheme() {
        // Builds a new SaleSortItem from this theme's id and name, marked selected, so the current
        // theme takes the same shape as relatedThemes. Changing the returned item does not alter
        // this object.
        SaleSortItem saleSortItem = new SaleSortItem();
        saleSortItem.id = id;
        saleSortItem.name = name;
        saleSortItem.isSelected = true;
        return saleSortItem;
    }
}
