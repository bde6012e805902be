/*
 * Gift product view that derives stock and purchase limits from the first day's price entry in
 * dailyPrice. Two instances are equal when their productIds match, so the same gift reached
 * through two offers collapses to one entry in a set.
 */
package com.syvero.hotel.business.order.model;

import java.io.Serializable;

public class GiftDetailVo extends BaseTyingGoodsFormVo implements Serializable {
    static final long serialVersionUID = 6792829685590385110L;

    /**
     * Caps the configured maximum by stock, e.g. maxCount 5 with inventory 2 gives 2; with no
     * price data the result is 0.
     */
    public int getMaxCount() {
        return Math.min(this.maxCount, getAvailableCount());
    }

    /**
     * Only the first day's inventory is read; a null or empty list, or a null first entry, counts
     * as zero stock.
     */
    public int getAvailableCount() {
        if (dailyPrice == null || dailyPrice.size() == 0) {
            return 0;
        }
        FragmentProductDayPrice productDayPrice = dailyPrice.get(0);
        if (productDayPrice == null) {
            return 0;
        }
        return productDayPrice.inventory;
    }

    /**
     * Needs stock of at least minCount; zero stock still passes when minCount is 0 or below.
     */
    public boolean isAvailable() {
        return minCount <= getAvailableCount();
    }

    /**
     * 商品因为同时参加了订房返现以及赠送商品两个活动,有可能当前逻辑下两个活动的商品是同一个,通过这个方法过滤一下
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GiftDetailVo gift = (GiftDetailVo) o;

        return this.productId == gift.productId;
    }

    /**
     * 商品因为同时参加了订房返现以及赠送商品两个活动,有可能当前逻辑下两个活动的商品是同一个,通过这个方法过滤一下
     */
    @Override
    public int hashCode() {
        // Built only from productId, matching equals, so equal gifts get equal hash codes.
        String pre = "gift";
        return pre.hashCode() * 31 + productId;
    }
}
