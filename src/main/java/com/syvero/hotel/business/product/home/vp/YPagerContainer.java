/*
 * A frame that claims every touch and forwards it unchanged to its first child, a ViewPager, so
 * the pager can be dragged from anywhere in the frame. Each event is also logged with a timestamp,
 * its action and its raw screen coordinates.
 */
package com.syvero.hotel.business.product.home.vp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.Date;

import unnamed.Logger;

public class YPagerContainer extends FrameLayout {
	private ViewPager viewPager;
	private float touchX = 0f;
	private float touchY = 0f;

	public YPagerContainer(Context context) {
		super(context);
		init();
	}

	public YPagerContainer(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public YPagerContainer(Context context, AttributeSet attributeSet,
			int defaultStyle) {
		super(context, attributeSet, defaultStyle);
		init();
	}

	@Override
	@SuppressLint("MissingSuperCall")
	protected void onFinishInflate() {
		try {
			// A first child that is not a ViewPager makes this cast fail, and the failure is
			// reported as an IllegalStateException.
			viewPager = (ViewPager) getChildAt(0);
		} catch (Exception e) {
			throw new IllegalStateException(
					"The root child of PagerContainer must be a ViewPager");
		}
	}

	private void init() {
		setClipChildren(false);
		setLayerType(LAYER_TYPE_SOFTWARE, null);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		viewPager.dispatchTouchEvent(event);
		Logger.debug("YPagerContainer", new Date().getTime() + " Action:"
				+ event.getAction() + "x:" + event.getRawX() + "  y:"
				+ event.getRawY());
		// Always returns true, so this frame consumes the gesture whatever the pager returned.
		return true;
	}
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
