/*
 * AppBarLayout behavior whose nested-fling handling goes through dispatchNestedFling, which passes
 * the same arguments to the stock AppBarLayout.Behavior, so the fling result is the base class's.
 * The (Context, AttributeSet) constructor is the form CoordinatorLayout uses when a behavior is
 * named in layout XML.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import unnamed.DensityUtil;

public final class FlingBehavior extends AppBarLayout.Behavior {

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
            float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Pixel value that DensityUtil.dip2px gives for 100, fixed once in the constructor.
     */
    final int flingThreshold;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.flingThreshold = DensityUtil.dip2px(context, 100);
    }

    /**
     * Forwards every argument unchanged to the base implementation and returns its answer.
     */
    public boolean dispatchNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
            View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }
}
