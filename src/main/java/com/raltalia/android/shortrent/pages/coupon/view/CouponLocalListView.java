/*
 * Adds no behaviour to CouponLocalBaseListView; both constructors forward the context, and the XML
 * attribute set, unchanged.
 */
package com.raltalia.android.shortrent.pages.coupon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 优惠券 本地生活版本
 */
public class CouponLocalListView extends CouponLocalBaseListView{
	
	public CouponLocalListView(Context context) {
        super(context);
    }

    public CouponLocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
