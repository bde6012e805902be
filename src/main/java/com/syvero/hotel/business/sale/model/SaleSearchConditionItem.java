/*
 * Models one filter category for sale lists: a label, its options and a group number gType. Each
 * SaleConditionItem option carries its own label, value and selection flag.
 */
package com.syvero.hotel.business.sale.model;

import java.util.List;

/**
 * 列表筛选条件中 一级栏目名称
 */
public class SaleSearchConditionItem {
    /**
     * 序列化
     */
    static final long serialVersionUID = -6792196084908072451L;
    public String label;
    public List<SaleConditionItem> items;
    /**
     * 分组号
     */
    public int gType;

    public static class SaleConditionItem {
        /**
         * 序列化
         */
        static final long serialVersionUID = -4627635543549151172L;
        public String label;
        public String value;
        public boolean isSelected;
    }
}
