/*
 * Holds one sort or theme option: a display name, a numeric id and a selected flag.
 */
package com.syvero.hotel.business.sale.model;

/**
 * 列表筛选条件中 二级栏目名称
 */
public class SaleSortItem {
    /**
     * 序列化
     */
    static final long serialVersionUID = -5733030757010068133L;
    public String name;
    public int id;
    public boolean isSelected;
}
