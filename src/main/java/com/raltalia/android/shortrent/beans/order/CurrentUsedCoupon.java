/*
 * Describes a coupon record with an id, an integer type, a promotion amount, raw and display
 * amounts and use conditions, an alias, discount texts and an ids string. Its ordering compares
 * raw amounts against either another CurrentUsedCoupon or a CouponToo, so both kinds can be ranked
 * by the same value.
 */
package com.raltalia.android.shortrent.beans.order;

import com.raltalia.android.shortrent.modules.beans.BaseInfo;

public class CurrentUsedCoupon extends BaseInfo implements Comparable {
    private static final long serialVersionUID = 6933915173434142962L;

    private long id;

    private int type;

    /**
     * Stored as a double independent of amount; nothing here derives one value from the other.
     */
    private double promotionAmount;

    private long amount;

    private double amountShow;

    private long usecondition;

    private double useconditionShow;

    private String typeAlias;

    private String discountInfo;

    private String discountDesc;

    /**
     * A single string rather than a list; this class neither splits nor validates it.
     */
    private String ids;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public double getAmountShow() {
        return amountShow;
    }

    public void setAmountShow(double amountShow) {
        this.amountShow = amountShow;
    }

    public long getUsecondition() {
        return usecondition;
    }

    public void setUsecondition(long usecondition) {
        this.usecondition = usecondition;
    }

    public double getUseconditionShow() {
        return useconditionShow;
    }

    public void setUseconditionShow(double useconditionShow) {
        this.useconditionShow = useconditionShow;
    }

    public String getTypeAlias() {
        return typeAlias;
    }

    public void setTypeAlias(String typeAlias) {
        this.typeAlias = typeAlias;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * Both branches apply the same three-way test to getAmount and differ only in the cast. The
     * order of the checks does not matter, because the two classes are unrelated and at most one
     * instanceof test can succeed. For example, an amount of 300 against a CouponToo of 300
     * returns 0.
     */
    @Override
    public int compareTo(Object another) {
        if (another instanceof CouponToo) {
            long srcAmount = getAmount();
            long tarAmount = ((CouponToo) another).getAmount();
            return srcAmount < tarAmount ? -1 : (srcAmount == tarAmount ? 0 : 1);
        } else if (another instanceof CurrentUsedCoupon) {
            long srcAmount = getAmount();
            long tarAmount = ((CurrentUsedCoupon) another).getAmount();
            return srcAmount < tarAmount ? -1 : (srcAmount == tarAmount ? 0 : 1);
        } else {
            // Any other argument, null included, yields -1.
            return -1;
        }
    }
}
