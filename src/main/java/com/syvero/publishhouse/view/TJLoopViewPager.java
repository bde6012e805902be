package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages go round: a LoopAdapter puts a copy of the last page before the first and a
 * copy of the first after the last (page i of n is item i + 1). Landing on a copy moves to the page
 * it copies, and the page-change listener hears the page's own position (0 to n - 1).
 */
public class TJLoopViewPager extends ViewPager {

    /** An adapter whose items are its real pages with one copy on each side. */
    public interface LoopAdapter {
        int getRealCount();
    }

    public TJLoopViewPager(Context context) {
        super(context);
    }

    public TJLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int realCount() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopAdapter ? ((LoopAdapter) adapter).getRealCount() : 0;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                int n = realCount();
                listener.onPageScrolled(n == 0 ? position : ((position - 1) % n + n) % n,
                        offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int item) {
                int n = realCount();
                if (n == 0) {
                    listener.onPageSelected(item);
                    return;
                }
                int real = ((item - 1) % n + n) % n;
                if (item == 0 || item == n + 1) {
                    // a copy: show the page itself; that move reports the page
                    setCurrentItem(real + 1, false);
                    return;
                }
                listener.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
