package com.raltalia.android.shortrent.pages.coupon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of the user's own coupon list. Uses the layout and binding of CouponBaseListView, as the
 * local-life rows use CouponLocalBaseListView's.
 */
public class CouponListView extends CouponBaseListView {

    public CouponListView(Context context) {
        super(context);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
