/*
 * Builds a row of equal-width tabs from a ViewPager's adapter, one per page title, and keeps the
 * tab colours, the pager's current page and currentTab in step. Tabs are created only in
 * setViewPager, so the badge, dot and selection methods do nothing before it runs, because they
 * check indices against the tab list. A tap on another tab goes through setCurrentTab, which
 * recolours and moves the pager without animation, then calls onTabSelected; a tap on the selected
 * tab only calls onTabReselected. Swipes reach updateSelection through the page change listener.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTabSelectListener;

/**
 * The merchant order tabs: one tab per page title of the ViewPager, the selected one in colour. Each
 * tab can show a message badge (a number or a short text) or a dot. A tap selects the tab's page and
 * tells the listener; paging selects the tab too.
 */
public class MCOrderTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#FF6D00");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * Parallel to the frame children in order: tabs.get(i) holds the views of the i-th tab, so the
     * indices given to showMsg, showDot and setCurrentTab are page positions.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Last position passed to updateSelection; it starts at 0 and is not range-checked there.
     */
    private int currentTab;

    public MCOrderTabLayout(Context context) {
        this(context, null);
    }

    public MCOrderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Registered before the tabs are built, so the pager drives the highlight for swipes as
        // well as for setCurrentTab.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives zero tabs; null titles become empty text, so each page
        // still gets a tab at its own index.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateSelection(pager.getCurrentItem());
    }

    private void addTab(final int index, CharSequence title) {
        Context context = getContext();
        // Sizes below are dp values scaled by density; with density 2.0 the padding of 12 becomes
        // 24 px and the badge 36 by 36 px.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout frame = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        int padding = (int) (12 * density);
        titleView.setPadding(padding, padding, padding, padding);
        frame.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(10);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F44336"));
        // A corner radius of half the 18 dp side rounds the badge into a circle.
        badge.setCornerRadius(9 * density);
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        frame.addView(msg, new FrameLayout.LayoutParams((int) (18 * density), (int) (18 * density),
                Gravity.TOP | Gravity.END));

        View dot = new View(context);
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.parseColor("#F44336"));
        dot.setBackground(dotShape);
        dot.setVisibility(GONE);
        frame.addView(dot, new FrameLayout.LayoutParams((int) (6 * density), (int) (6 * density),
                Gravity.TOP | Gravity.END));

        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is fixed when the tab is built, so it matches the page position the tab
                // was made for.
                if (currentTab == index) {
                    if (listener != null) {
                        listener.onTabReselected(index);
                    }
                    return;
                }
                setCurrentTab(index);
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            }
        });
        // Zero width with weight 1 gives each tab an equal share of the row.
        addView(frame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(new Tab(titleView, msg, dot));
    }

    private void updateSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).title.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Out-of-range indices are ignored. The pager is moved only when it shows another page, and
     * that move fires onPageSelected, which calls updateSelection again with the same index.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        updateSelection(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /** A number badge; 0 or less hides it. */
    public void showMsg(int index, int num) {
        // For example 12 becomes the text 12, while 0 and -3 both become an empty string, which
        // the text overload turns into a hidden badge.
        showMsg(index, num > 0 ? String.valueOf(num) : "");
    }

    /** A text badge such as "99+"; an empty text hides it. */
    public void showMsg(int index, String msg) {
        // An out-of-range index gives no view, so the call does nothing.
        TextView view = getMsgView(index);
        if (view == null) {
            return;
        }
        view.setText(msg);
        view.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    /**
     * The dot is separate from the message badge; both sit in the top end corner of the tab, so
     * showing both makes them overlap.
     */
    public void showDot(int index, boolean show) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).dot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public TextView getMsgView(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index).msg : null;
    }

    private static class Tab {
        final TextView title;
        final TextView msg;
        final View dot;

        Tab(TextView title, TextView msg, View dot) {
            this.title = title;
            this.msg = msg;
            this.dot = dot;
        }
    }
}
