package com.syvero.hotel.business.sale.model;

/**
 * 国内/国外商品列表信息 包括模块标题 等
 */
public class SalesGlobalSaleModule {
    /**
     * 序列化
     */
    static final long serialVersionUID = 5389032466084546856L;
    /**
     * 模块标题
     */
    public String title;
    /**
     * 倒计时
     */
    public SalesTimeLimit timeLimit;


    /**
     * 世外桃源
     */
    public GlobalSaleGroup world;
    /**
     * 国内
     */
    public GlobalSaleGroup internal;
}
