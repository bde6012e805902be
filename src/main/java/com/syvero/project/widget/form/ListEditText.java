/*
 * A horizontal LinearLayout built in code: a title TextView and a single-line EditText that takes
 * the rest of the width. Each setter passes straight to one of the two children, and getText reads
 * the current input as a String.
 */
package com.syvero.project.widget.form;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a form with a title on the left and an input on the right (the publish forms use it for
 * typed values such as the area and the unit count).
 */
public class ListEditText extends LinearLayout {

    private final TextView titleTv;
    private final EditText valueEt;

    public ListEditText(Context context) {
        this(context, null);
    }

    public ListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv = new TextView(context);
        valueEt = new EditText(context);
        valueEt.setSingleLine(true);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the input fill whatever width the title leaves.
        addView(valueEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Exposes the inner EditText to callers that need listeners or settings not wrapped here.
     */
    public EditText getTxvItemValue() {
        return valueEt;
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setText(CharSequence value) {
        valueEt.setText(value);
    }

    public String getText() {
        return valueEt.getText().toString();
    }

    public void setInPutType(int inputType) {
        valueEt.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with this single length limit.
        valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setValueTextColor(int color) {
        valueEt.setTextColor(color);
    }

    /**
     * Only the input is disabled; the title keeps its state.
     */
    public void setEnable(boolean enable) {
        valueEt.setEnabled(enable);
    }

    @Override
    public void clearFocus() {
        // Focus sits on the inner EditText, so it is cleared there before the row's own clearFocus
        // runs.
        valueEt.clearFocus();
        super.clearFocus();
    }
}
