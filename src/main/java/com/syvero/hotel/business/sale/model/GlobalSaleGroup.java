/*
 * Groups sale cities under a date-range title. Each GlobalSaleCity is a serializable entry that is
 * either a real city or a placeholder filling an empty slot.
 */
package com.syvero.hotel.business.sale.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分组信息model
 */
public class GlobalSaleGroup {
    /**
     * 序列化
     */
    static final long serialVersionUID = 2914615637350684788L;
    /**
     * 特卖城市组
     */
    public List<GlobalSaleCity> cityList;

    /**
     * 分组日期范围标题
     */
    public String title;

    public static class GlobalSaleCity implements Serializable {
        static final long serialVersionUID = 1881811701511183148L;
        /*
        *城市名称
         */
        public String cityName;
        /*
        *城市ID
         */
        public int cityId;
        /**
         * 折扣display文案 例如"8折"等
         */
        public String discountText;

        /**
         * 城市logo地址
         */
        public String picUrl;
        /*
        *是否世外
         */
        public boolean isww;
        /*
     *  isPlaceHolder == true 则为进行充位的全空
     *            isSelected == true 代表非充位且被选中
     */
        public boolean isPlaceHolder;
        public boolean isSelected;

        /**
         * Builds a filler entry that puts the given title in cityName and sets cityId to 0 and
         * isSelected to false. discountText and picUrl stay null and isww stays false, so the
         * entry matches no real city.
         */
        public static GlobalSaleCity getPlaceHolder(String title) {
            GlobalSaleCity global = new GlobalSaleCity();
            global.isPlaceHolder = true;
            global.isSelected = false;
            global.cityName = title;
            global.cityId = 0;
            return global;
        }
    }
}
