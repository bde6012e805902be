/*
 * Describes the promotion applied to an order: an int type with its display alias, the total
 * discount both as a long and as display text, and the array of used coupons. The accessors come
 * before the fields, and each stores or returns its value as is.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

/**
 * 订单优惠
 */
public class OrderPromotion extends BaseInfo {
    private static final long serialVersionUID = -2191787650622656508L;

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
     * The display text and the numeric promotionAmount are set separately, so nothing keeps them
     * in step.
     */
    public String getPromotionAmountShow() {
        return promotionAmountShow;
    }

    public void setPromotionAmountShow(String promotionAmountShow) {
        this.promotionAmountShow = promotionAmountShow;
    }

    /**
     * 优惠总金额
     */
    public long getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(long promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    /**
     * 优惠明细
     */
    public Coupon[] getPromotionUsedList() {
        // Returns the array itself, so a caller that changes its elements changes this object.
        return promotionUsedList;
    }

    public void setPromotionUsedList(Coupon[] promotionUsedList) {
        this.promotionUsedList = promotionUsedList;
    }

    private int type;
    private String typeAlias;

    /**
     * 优惠总金额文案
     */
    private String promotionAmountShow;

    /**
     * 优惠总金额
     */
    private long promotionAmount;

    private Coupon[] promotionUsedList;
}
