/*
 * Stepper with minus and plus buttons and a value text, bounded by minValue and maxValue, with an
 * optional format template for the text. Views are built by initViews, which is called from the
 * one-argument constructor or, for views inflated from XML, from onFinishInflate. Each click
 * changes value by one and calls updateState, which enables the buttons and redraws the text. Only
 * setValue refreshes the display; the single setters store their field until the next updateState.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

import unnamed.StringUtils;

public class TJPlusMinusButton extends LinearLayout implements View.OnClickListener {

    private View minusButton;
    private View plusButton;
    private TextView valueText;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;
    private String template;

    private Context context;
    private int value;


    public TJPlusMinusButton(Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }

    /**
     * initViews is left to onFinishInflate, which runs only when the view comes from XML; the view
     * fields stay null until then.
     */
    public TJPlusMinusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Sets bounds, value and template together and then refreshes; value is not checked against
     * min and max.
     */
    public void setValue(int min, int max, int value, String template) {
        minValue = min;
        maxValue = max;
        this.value = value;
        this.template = template;
        updateState();
    }

    public void setCurrent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setTemplate(String template) {
        this.template = template;
    }


    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.plus_minus_layout, this, true);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        minusButton = findViewById(R.id.minus_btn);
        plusButton = findViewById(R.id.plus_btn);
        valueText = (TextView) findViewById(R.id.value_text);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        updateState();
    }

    public void updateState() {
        // Disabling the buttons at the bounds is what stops onClick from stepping past them, since
        // onClick itself does no range check.
        minusButton.setEnabled(value > minValue);
        plusButton.setEnabled(value < maxValue);

        // With a template, value is passed to String.format, so the template needs one placeholder
        // that takes an int; "%d rooms" with value 2 shows "2 rooms".
        if (StringUtils.isEmpty(template))
            valueText.setText(String.valueOf(value));
        else
            valueText.setText(String.format(template, value));
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Each click moves value by exactly one and redraws; no listener is told.
        switch (view.getId()) {
            case R.id.minus_btn:
                value--;
                updateState();
                break;
            case R.id.plus_btn:
                value++;
                updateState();
                break;
        }
    }
}
