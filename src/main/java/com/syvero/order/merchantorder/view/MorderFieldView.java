/*
 * Lays out a grey title on the left and, filling the rest of the row, a right-aligned column with
 * the value above a hidden note. The title comes from the layout's android:text through textAttr,
 * a helper the other detail line views also call. setData sets the value's colour on each call, so
 * passing changed false restores the normal colour after an orange one.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of the merchant order detail: a title (the layout's android:text) and its value, in
 * orange when the order's change touched it, with an optional grey note under the value.
 */
public class MorderFieldView extends LinearLayout {

    /**
     * Attributes are looked up in the platform namespace, so only android:text is read, not an app
     * attribute of the same name.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView titleView;
    private final TextView dataView;
    private final TextView descView;

    public MorderFieldView(Context context) {
        this(context, null);
    }

    public MorderFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setText(textAttr(context, attrs));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout values = new LinearLayout(context);
        values.setOrientation(VERTICAL);
        values.setGravity(Gravity.END);
        dataView = new TextView(context);
        dataView.setTextColor(Color.parseColor("#333333"));
        values.addView(dataView);
        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setVisibility(GONE);
        values.addView(descView);
        // Weight 1 with zero width lets the value column take whatever width the title leaves.
        addView(values, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The layout's android:text, literal or a string resource. */
    static CharSequence textAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return "";
        }
        // A resource reference yields its id and is resolved through the context. A literal gives
        // the default 0 here and falls through to the raw string. With no attribute set or no
        // text, the result is an empty string.
        int res = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (res != 0) {
            return context.getText(res);
        }
        String text = attrs.getAttributeValue(ANDROID_NS, "text");
        return text == null ? "" : text;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Shorthand for an unchanged value, drawn in the normal dark colour.
     */
    public void setData(CharSequence data) {
        setData(data, false);
    }

    public void setData(CharSequence data, boolean changed) {
        dataView.setText(data);
        dataView.setTextColor(Color.parseColor(changed ? "#FF6600" : "#333333"));
    }

    public void setDesc(CharSequence desc) {
        descView.setText(desc);
        // A null or empty note hides the line so it takes no space.
        descView.setVisibility(desc == null || desc.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getData() {
        return dataView.getText();
    }
}
