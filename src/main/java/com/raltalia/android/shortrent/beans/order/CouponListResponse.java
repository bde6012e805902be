/*
 * Wraps an array of OrderCouponInfo entries. The getter returns and the setter stores the same
 * array reference, and the array is null until set.
 */
package com.raltalia.android.shortrent.beans.order;

import java.io.Serializable;

public class CouponListResponse implements Serializable {

    private static final long serialVersionUID = -9033548938647638434L;

    private OrderCouponInfo[] couponList;

    public OrderCouponInfo[] getCouponList() {
        return couponList;
    }

    public void setCouponList(OrderCouponInfo[] couponList) {
        this.couponList = couponList;
    }
}
