package com.raltalia.android.shortrent.eventbus;

/**
 * Posted by a coupon list once it has loaded: whether the "get coupons" bar should show (status),
 * the invite-friends page it opens (url), and which list sent it (type 1 own coupons, 2 partner
 * coupons).
 */
public class CouponEventBus {

    private boolean status;
    private String url;
    private int type;

    public CouponEventBus(boolean status, String url, int type) {
        this.status = status;
        this.url = url;
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
