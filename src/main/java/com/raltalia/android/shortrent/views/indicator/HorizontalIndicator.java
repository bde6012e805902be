/*
 * Shows a sideways-scrolling row of text tabs held in one horizontal LinearLayout, with exactly
 * the tab at currentItem drawn in the selected colour. notifyDataSetChanged throws away the tabs
 * and builds one TextView per entry of tagList. updateSelection then recolours whichever children
 * exist, so setCurrentItem shows at once on the current tabs, while a new tag list shows only
 * after the rebuild. A tap goes through setCurrentItem first and then reaches the listener.
 */
package com.raltalia.android.shortrent.views.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of tags that scrolls sideways, one of them selected. A tap on a tag selects it and tells
 * the listener its position. setTagList and setCurrentItem take effect at notifyDataSetChanged.
 */
public class HorizontalIndicator extends HorizontalScrollView {

    public interface OnReselectedListener {
        void onTabReselected(int position);
    }

    private static final int COLOR_SELECTED = 0xFFFF7E00;
    private static final int COLOR_NORMAL = 0xFF484848;

    private final LinearLayout tabsLayout;
    private ArrayList<String> tagList = new ArrayList<String>();
    private int currentItem;
    private OnReselectedListener reselectedListener;

    public HorizontalIndicator(Context context) {
        this(context, null);
    }

    public HorizontalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTagList(ArrayList<String> tagList) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list so the rebuild
        // loop never sees null.
        this.tagList = tagList == null ? new ArrayList<String>() : tagList;
    }

    public void setCurrentItem(int item) {
        this.currentItem = item;
        updateSelection();
    }

    public void setReselectedListener(OnReselectedListener listener) {
        this.reselectedListener = listener;
    }

    /** Rebuilds the tags from the tag list. */
    public void notifyDataSetChanged() {
        // Clearing first keeps a second call from appending a duplicate set of tabs.
        tabsLayout.removeAllViews();
        // 12 dp in pixels, used as horizontal padding with half of it vertically: at density 2
        // that is 24 px sideways and 12 px above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tagList.size(); i++) {
            // The anonymous listener needs a final copy of the loop index to know which tab it
            // belongs to.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tagList.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is recoloured before the listener runs, and the listener fires
                    // even when the tapped tab was already selected.
                    setCurrentItem(position);
                    if (reselectedListener != null) {
                        reselectedListener.onTabReselected(position);
                    }
                }
            });
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Applies currentItem to the new tabs; if it is at or past the tag count, no tab is
        // highlighted.
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            View child = tabsLayout.getChildAt(i);
            // Each child gets both the selected state and the matching text colour.
            child.setSelected(i == currentItem);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentItem ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }
}
