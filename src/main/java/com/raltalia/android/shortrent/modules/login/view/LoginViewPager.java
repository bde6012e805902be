package com.raltalia.android.shortrent.modules.login.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the login screen (code login, password login). Only the two tabs above it turn the
 * page, since LoginActivity keeps its login type in step with them: a swipe is not taken.
 */
public class LoginViewPager extends ViewPager {

    public LoginViewPager(Context context) {
        super(context);
    }

    public LoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
