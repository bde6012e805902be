/*
 * Wraps one CouponInfo for a coupon list row and forwards its fields, adding two display strings
 * built from the bean: a state label and a formatted expiry date. CouponBaseListView receives it
 * as a view tag and reads it while binding. setCouponInfo swaps the wrapped bean in place, and
 * every getter dereferences it, so it must not be null.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.common.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The suppressed lint covers the SimpleDateFormat in getExpireTime, which is built without an
 * explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class CouponBaseListItem {

    private CouponInfo couponInfo;

    public CouponBaseListItem(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public long getCouponId() {
        return couponInfo.getId();
    }

    public String getCouponName() {
        return couponInfo.getName();
    }

    public double getAmount() {
        return couponInfo.getAmount();
    }

    public String getCondition() {
        return couponInfo.getCondition();
    }

    /**
     * State 2 maps to the used label and 3 to the expired label; any other state, such as 1 or 4,
     * yields an empty string.
     */
    public String getStateName() {
        return couponInfo.getState() == 2 ? "已使用" : (couponInfo.getState() == 3 ? "已过期"
                : "");
    }

    public int getType() {
        return couponInfo.getType();
    }

    public int getState() {
        return couponInfo.getState();
    }

    /**
     * Returns an empty string when the raw expiry text is null or empty. Otherwise the text is
     * parsed by DateUtil and reformatted with a new formatter on each call, giving the literal
     * prefix followed by year-month-day.
     */
    public String getExpireTime() {
        String expireTimeStr = "";
        if (!TextUtils.isEmpty(couponInfo.getExpiretime())) {
            Date expireTime = DateUtil.parseDate(couponInfo.getExpiretime());
            SimpleDateFormat formatter = new SimpleDateFormat("有效期至yyyy-MM-dd");
            expireTimeStr = formatter.format(expireTime);
        }
        return expireTimeStr;
    }
    
    public CouponInfo getCouponInfo(){
        return this.couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

}
