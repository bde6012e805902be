/*
 * Tabs live in one horizontal LinearLayout inside the scroll view. setTabTitles rebuilds them and
 * resets to the first tab; setTabPositionAnimated marks a tab and scrolls to it. currentIndex is
 * the only state, and highlight reads it to colour and select tabs. A tap goes through
 * setTabPositionAnimated before the listener, so the listener already sees the new current index.
 */
package com.syvero.hotel.common.widget.SmartTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.SmartTabItemListener;

/**
 * A row of text tabs that scrolls sideways; the current tab is highlighted and scrolled into view.
 * A tapped tab becomes current and is told to the SmartTabItemListener.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's single child; every tab is added here, not to the scroll view.
     */
    private final LinearLayout strip;
    private SmartTabItemListener listener;
    private int currentIndex;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSmartTabItemClickListener(SmartTabItemListener listener) {
        this.listener = listener;
    }

    public void setTabTitles(List<String> titles) {
        strip.removeAllViews();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        // Null leaves no tabs; currentIndex is still reset to 0 below.
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                final int position = i;
                TextView tab = new TextView(getContext());
                tab.setText(titles.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(pad, 0, pad, 0);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTabPositionAnimated(position);
                        if (listener != null) {
                            listener.onSmartTabItemClick(position, v);
                        }
                    }
                });
                strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // Resets to the first tab without scrolling to it.
        currentIndex = 0;
        highlight();
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    public void setTabPositionAnimated(int position) {
        // Out-of-range positions, and any position when there are no tabs, change nothing and do
        // not scroll.
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        currentIndex = position;
        highlight();
        View tab = strip.getChildAt(position);
        // Centres the tab: a view 360 wide and a tab at left 500 and 100 wide gives 500 - 130 =
        // 370. Math.max stops tabs near the start from giving a negative scroll. Positions come
        // from the last layout pass.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    private void highlight() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            // Selected state lets a selector on the tab react too, besides the explicit colour
            // below.
            tab.setSelected(i == currentIndex);
            tab.setTextColor(i == currentIndex ? Color.parseColor("#FF7632") : Color.parseColor("#666666"));
        }
    }
}
