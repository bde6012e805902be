/*
 * Carries one sale product for list display: its ids, names, picture, discount and price text,
 * availability flags, seckill state and badges. Two helpers derive values from the three ids
 * unitId, productId and productPackageId. One packs them into a ProductParamModel and the other
 * joins them into a string key.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.model.ProductParamModel;

import java.util.List;

/**
 * 产品信息
 */
public class SalesProduct {
    /**
     * 序列化
     */
    static final long serialVersionUID = 9151752622075979887L;

    /**
     * 徽标
     */
    public SalesBadge badge;
    /**
     * 图片地址
     */
    public String defaultPic;
    /**
     * 单品ID
     */
    public long unitId;
    /**
     * 商品ID
     */
    public long productId;
    /**
     * 商品套餐ID
     */
    public int productPackageId;
    /**
     * 单品名称
     */
    public String unitName;
    /**
     * 简介
     */
    public String summary;
    /*
    *商品提示
     */
    public String productTip;
    /**
     * 打折信息
     */
    public String discount;
    /**
     * 折扣的具体描述
     */
    public String discountTip;

    /**
     * 是否售罄
     */
    public boolean isSoldOut;

    /**
     * 是否显示下单日期
     */
    public boolean isShowCalendar;
    /**
     * 是否可预定
     */
    public boolean isBookable;
    /**
     * 添加额外信息，如购物津贴等
     */
    public String activityInfo;

    /**
     * 特卖秒杀状态枚举类
     */
    public EnumSecKillState secKillState;

    /**
     * 商品可预订的提示信息
     */
    public String bookingTip;

    /**
     * 金额
     */
    public Price price;

    /**
     * Extra badges kept apart from the single badge field.
     */
    public List<SalesBadge> propTags;


    /**
     * Both prices are kept as preformatted strings, so no arithmetic is done on them here.
     */
    public static class Price {
        static final long serialVersionUID = -498259906559778721L;

        /**
         * 显示的价格
         */
        public String displayPrice;

        /**
         * 原始价格
         */
        public String originalPrice;
    }

    /**
     * product param
     */
    public ProductParamModel getProductParamModel() {
        // Copies only the three id fields; other ProductParamModel properties keep whatever its
        // constructor sets.
        ProductParamModel productParamModel = new ProductParamModel();
        productParamModel.setProductID(productId);
        productParamModel.setProductPackageID(productPackageId);
        productParamModel.setUnitID(unitId);
        return productParamModel;
    }

    /**
     * 得到商品独有的id
     * 作为判断是否是同一个商品的依据
     *
     * @return 独有id
     */
    public String getUniqueId() {
        // Joins the ids with underscores in unit, product, package order: unitId 12, productId 345
        // and productPackageId 6 give "12_345_6". String.valueOf on the already built String
        // returns it unchanged.
        return String.valueOf(unitId + "_" + productId + "_" + productPackageId);
    }
}
