/*
 * Builds a horizontal header row in code, with no layout file: a title that takes all spare width,
 * a countdown view that callers get and drive, and a grey "more" label that can be hidden.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header of a block of the sale channel: its title, the countdown of its sale and a "more"
 * link.
 */
public class ModuleHeaderView extends LinearLayout {
    private final TextView titleView;
    private final TimeTextView timeCounterView;
    private final TextView moreView;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Twelve density-independent pixels turned into pixels and cut to an int: at density 2.0
        // pad is 24 and the bottom gets 12; at 1.5 pad is 18 and the bottom 9.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the title whatever the timer and label leave, which keeps
        // those two at the right edge; a long title is squeezed instead of pushing them out.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeCounterView = new TimeTextView(context);
        addView(timeCounterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        moreView = new TextView(context);
        moreView.setText("更多");
        moreView.setTextColor(Color.parseColor("#999999"));
        moreView.setPadding(pad, 0, 0, 0);
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The countdown is only created and placed here; its time is set and run through this getter.
     */
    public TimeTextView getTimeCounterView() {
        return timeCounterView;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden label's width goes back to the title.
     */
    public void setMoreVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }
}
