package com.syvero.project.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a form: a title on the left and its value on the right (the publish forms use it for
 * picked values such as the house type, and as a tappable row).
 */
public class ListTextView extends LinearLayout {

    private final TextView titleTv;
    private final TextView valueTv;

    public ListTextView(Context context) {
        this(context, null);
    }

    public ListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv = new TextView(context);
        valueTv = new TextView(context);
        valueTv.setGravity(Gravity.END);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(valueTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setText(CharSequence value) {
        valueTv.setText(value);
    }

    /** Colours the value with a colour resource. */
    public void setValueTvColor(int colorRes) {
        valueTv.setTextColor(getResources().getColor(colorRes));
    }
}
