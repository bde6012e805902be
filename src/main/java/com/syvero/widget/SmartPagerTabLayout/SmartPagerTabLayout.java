/*
 * setViewPager rebuilds the row from the pager's adapter, one equally wide text tab per page, and
 * links both directions. A tab tap sets the pager's current item, and the pager's page-selected
 * callback runs select, which recolours every tab. select also runs once during setup, so the tab
 * of the page already shown starts out highlighted.
 */
package com.syvero.widget.SmartPagerTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one per page with the page's title: a tap shows that page, and
 * the tab of the page shown is highlighted.
 */
public class SmartPagerTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#ff6600");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    public SmartPagerTabLayout(Context context) {
        this(context, null);
    }

    public SmartPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        // Old tabs are cleared first, so a second call rebuilds the row instead of appending to
        // it.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, the row is left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so the click listener can use it.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share: three tabs take a third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Sets the selected state, for any state-dependent drawable, as well as the text
            // colour; a position outside the tab range leaves every tab in the normal colour.
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
