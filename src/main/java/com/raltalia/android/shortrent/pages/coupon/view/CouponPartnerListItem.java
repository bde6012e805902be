/*
 * Wraps one CouponPartnerInfo and forwards each of its fields through one getter, for a partner
 * coupon row. setCouponPartnerInfo swaps the wrapped bean in place;
 * CouponPartnerListView.updateCoupon uses it to refresh a bound row without creating a new item.
 * Every getter dereferences the bean, so it must not be null.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.annotation.SuppressLint;

import com.raltalia.android.shortrent.beans.CouponPartnerInfo;

@SuppressLint("SimpleDateFormat")
public class CouponPartnerListItem {

    private CouponPartnerInfo couponInfo;

    public CouponPartnerListItem(CouponPartnerInfo couponInfo) {
        this.couponInfo = couponInfo;
    }
    
    public void setCouponPartnerInfo(CouponPartnerInfo couponInfo){
    	this.couponInfo = couponInfo;
    }

    public long getCouponId() {
        return couponInfo.getId();
    }

    public String getTitle() {
        return couponInfo.getTitle();
    }

    public String getSubhead() {
        return couponInfo.getSubhead();
    }
    
    public String getJumpUrl(){
    	return couponInfo.getJumpUrl();
    }
    
    public String getImageUrl(){
        return couponInfo.getImageUrl(); 
    }

    public String getPartnerName() {
        return couponInfo.getPartnerName();
    }

    public String getStartDate() {
        return couponInfo.getStartDate();
    }
    
    public String getEndDate(){
    	return couponInfo.getEndDate();
    }

    /**
     * Decides whether the row is drawn as ended, with its button and row disabled and their click
     * listeners removed.
     */
    public boolean isOver(){
    	return couponInfo.isOver();
    }

    public CouponPartnerInfo getCouponInfo(){
        return this.couponInfo;
    }
    
}
