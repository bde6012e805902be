/*
 * Represents one promotion entry: a coupon id, its price as a double, an int type with a display
 * alias and a promotion total kept as text. PROMOTION_TYPE_ONE and PROMOTION_TYPE_TWO name the
 * type values 1 and 2, and setType accepts any int without checking it against them.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * 优惠类型
 */
public class OrderPromotionItem extends BaseInfo {

    public final static int PROMOTION_TYPE_ONE = 1; //一类优惠券
    public final static int PROMOTION_TYPE_TWO = 2; //二类优惠券

    private static final long serialVersionUID = -7321237328206348572L;

    /**
     * 优惠券ID
     */
    private int id;

    /**
     * 优惠额度
     */
    private double couponprice;

    /**
     * 优惠类型
     */
    private int type;

    /**
     * 优惠类型展示语
     */
    private String typeAlias;

    /**
     * 优惠总数
     */
    private String promotionAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getCouponprice() {
        return couponprice;
    }

    public void setCouponprice(double couponprice) {
        this.couponprice = couponprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeAlias() {
        return typeAlias;
    }

    public void setTypeAlias(String typeAlias) {
        this.typeAlias = typeAlias;
    }

    /**
     * The total here is a String, whereas OrderPromotion keeps promotionAmount as a long, so
     * moving a value between them takes parsing or formatting.
     */
    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }


}
