/*
 * Lays out a 16 sp dark title read from the layout's android:text beside a hidden orange question
 * sign, which appears only while a click listener is set on it.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title of a block of the merchant order detail (the layout's android:text), with a help sign that opens its explanation. */
public class MOrderDetailBlockTitle extends LinearLayout {

    private final TextView helpView;

    public MOrderDetailBlockTitle(Context context) {
        this(context, null);
    }

    public MOrderDetailBlockTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        // Uses MorderFieldView's attribute reader, so both a string resource and literal text
        // work, and a missing attribute gives empty text.
        titleView.setText(MorderFieldView.textAttr(context, attrs));
        addView(titleView);
        helpView = new TextView(context);
        helpView.setText(" ? ");
        helpView.setTextColor(Color.parseColor("#FF6600"));
        helpView.setVisibility(GONE);
        addView(helpView);
    }

    public void setHelpIconClickListener(OnClickListener listener) {
        helpView.setOnClickListener(listener);
        // Passing null hides the sign again, so its visibility always follows whether a listener
        // is set.
        helpView.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
