/*
 * Adds nothing to CouponBaseListItem and only passes the CouponInfo up to its constructor.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import com.raltalia.android.shortrent.beans.CouponInfo;

public class CouponListViewItem extends CouponBaseListItem {

    public CouponListViewItem(CouponInfo couponInfo) {
		super(couponInfo);
	}


}
