/*
 * Serializable record of which coupon is bound: its id, its type code and, for activity coupons,
 * the activity id.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class CouponBindInfo implements Serializable
{

    private static final long serialVersionUID = -1274278620991348122L;
    private long couponId;// 优惠券id
    /**
     * Type codes other than 1 and 2 have no meaning given here; the default is 0.
     */
    private int coupontype;// 1 普通优惠券 2 活动优惠券
    private long activityid;//活动优惠券 有效

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public int getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(int coupontype) {
        this.coupontype = coupontype;
    }

    public long getActivityid() {
        return activityid;
    }

    public void setActivityid(long activityid) {
        this.activityid = activityid;
    }


}
