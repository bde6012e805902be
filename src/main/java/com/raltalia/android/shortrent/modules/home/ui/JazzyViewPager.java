package com.raltalia.android.shortrent.modules.home.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A view pager that keeps, for each position, the page view its adapter created, so the adapter
 * can find the view of a position again when the page is destroyed. Its transition effect says
 * how pages move while swiping; Standard moves them side by side.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private final HashMap<Integer, Object> objs = new HashMap<Integer, Object>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objs.put(Integer.valueOf(position), obj);
    }

    /**
     * The page view registered for the position, or null when none is.
     */
    public View findViewFromObject(int position) {
        Object o = objs.get(Integer.valueOf(position));
        if (o == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (getAdapter() != null && getAdapter().isViewFromObject(v, o)) {
                return v;
            }
        }
        return o instanceof View ? (View) o : null;
    }
}
