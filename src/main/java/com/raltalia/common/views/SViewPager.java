/*
 * A ViewPager whose swiping can be switched off. While touch is disabled, both touch hooks return
 * false without asking the pager, so it neither takes gestures from its children nor consumes its
 * own. While enabled, any exception from the superclass is printed and treated as false.
 */
package com.raltalia.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class SViewPager extends ViewPager {
	/**
	 * Starts true, so the pager swipes normally until setTouchEnable(false) is called.
	 */
	private boolean mTouchEnable = true;

	public SViewPager(Context context) {
		super(context);
	}

	public SViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchEnable(boolean enable) {
		this.mTouchEnable = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mTouchEnable) {
			return false;
		} else {
			boolean result = false;
			try {
				result = super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTouchEnable) {
			return false;
		} else {
			boolean result = false;
			try {
				result = super.onTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

}
