/*
 * Models the theme promotion module as a title and a list of Theme entries, each with an id, name,
 * picture and selection flag.
 */
package com.syvero.hotel.business.sale.model;

import java.util.List;

/**
 * 主题信息
 */
public class SalesThemeModule {
    /**
     * 序列化
     */
    static final long serialVersionUID = 8310669813542384771L;

    /**
     * 模块标题
     */
    public String title;
    /**
     * 主题集合
     */
    public List<Theme> themes;


    /**
     * Has the same id, name and isSelected fields as SaleSortItem, plus a picture address.
     */
    public static class Theme {
        /**
         * 序列化
         */
        static final long serialVersionUID = -1973206792878432276L;

        /**
         * 主题Id
         */
        public int id;

        /**
         * 主题名称
         */
        public String name;

        /**
         * 图片地址
         */
        public String pictureUrl;

        /**
         * 是否被选择
         */
        public boolean isSelected;
    }
}
