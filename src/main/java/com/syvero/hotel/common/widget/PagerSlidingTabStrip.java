/*
 * Tabs are TextViews that share the row's width equally, rebuilt by buildTabs from a title array
 * that setMessageCount later reuses. In pager mode a tap only moves the pager, and the page-change
 * callback added in setViewPager then marks the tab and passes the position on. In standalone mode
 * the tap does both itself. select keeps current and the tab colours in step.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager (one per page title, the current one marked); tapping a tab shows
 * its page. With setInternalViewPager the tabs stand alone: a tap marks the tab and tells the
 * listener.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Null in standalone mode; this choice decides what a tab tap does.
     */
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int current;
    /**
     * Starts empty, so setMessageCount before any tabs are built does nothing.
     */
    private String[] titles = new String[0];

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // An adapter-less pager gives zero tabs; a null page title becomes "", so a tab never
        // shows "null".
        int count = adapter == null ? 0 : adapter.getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        buildTabs(titles);
        // The listener field is read when the page changes, so setOnPageChangeListener may come
        // before or after this call.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
        // Marks the pager's present page, which need not be 0; the outer listener is not called
        // for it.
        select(viewPager.getCurrentItem());
    }

    public void setInternalViewPager(String[] titles, ViewPager.OnPageChangeListener listener) {
        // Clearing the pager sends tab taps down the standalone path, even after an earlier
        // setViewPager.
        pager = null;
        this.listener = listener;
        buildTabs(titles);
        // Standalone tabs always start on the first one, and the listener is not told of this
        // first selection.
        select(0);
    }

    private void buildTabs(String[] titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Vertical padding is in raw pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager != null) {
                        // No select here: the tab is marked when the pager reports the change
                        // through onPageSelected.
                        pager.setCurrentItem(index);
                    } else {
                        select(index);
                        if (listener != null) {
                            listener.onPageSelected(index);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally, so three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void select(int position) {
        // There is no range check; an out-of-range position marks no tab but is still what
        // getCurrentTab returns.
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        }
    }

    /** Shows a count beside a tab's title ("门票(2)"); 0 shows the title alone. */
    public void setMessageCount(int index, int count) {
        // An index outside the tabs is ignored. The text is rebuilt from titles each time, so a
        // later count of 0 restores the plain title instead of keeping an old suffix.
        if (index >= 0 && index < getChildCount() && index < titles.length) {
            ((TextView) getChildAt(index)).setText(count > 0 ? titles[index] + "(" + count + ")" : titles[index]);
        }
    }

    public int getCurrentTab() {
        return current;
    }
}
