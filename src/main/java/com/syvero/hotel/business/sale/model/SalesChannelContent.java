/*
 * Gathers the modules of the flash-sale channel page into one object: seckill, global sale,
 * today's sale ads, themes and ads.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.model.MobileNavigationModuleModel;

/**
 * 抢购专场Model
 */
public class SalesChannelContent {
    /**
     * 序列化
     */
    static final long serialVersionUID = -656227001435834883L;

    /**
     * 秒杀专区 (数据 + 秒杀商品Items模块对应的Content )
     */
    public SalesSecKillModule seckillModule;

    /**
     * 全球特卖模块
     */
    public SalesGlobalSaleModule specialSaleModule;

    /**
     * 今日特卖广告模块
     */
    public MobileNavigationModuleModel todaySaleAdModule;

    /**
     * 主题推广模块
     */
    public SalesThemeModule themeModule;
    /**
     * Has no comment of its own. It sits next to globalSpecialSale, which holds a
     * NewGlobalSaleModule while specialSaleModule holds the SalesGlobalSaleModule shape.
     */
    public boolean newSpecialSale;
    public NewGlobalSaleModule globalSpecialSale;
    /**
     * 广告模块
     */
    public MobileNavigationModuleModel adModule;
}
