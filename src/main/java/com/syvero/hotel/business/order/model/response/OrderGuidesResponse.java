package com.syvero.hotel.business.order.model.response;

/**
 * One check-in guide entry. A tipType outside 1 to 7 has no listed meaning.
 */
public class OrderGuidesResponse {
    static final long serialVersionUID = 827963594028519640L;
    /**
     * 入住须知分类icon
     */
    public String picUrl;
    /**
     * 文字描述
     */
    public String text;
    /**
     * String 颜色
     */
    public String color;
    /**
     * 须知类型,（1到7）1、入住时间 2、隐私保护 3、独立卫浴 4、无法预订 5、连住优惠 6、担保规则 7、接待流程
     */
    public int tipType;
}
