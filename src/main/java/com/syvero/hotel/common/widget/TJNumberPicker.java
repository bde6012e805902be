/*
 * Counter control with minus and plus buttons around a text field; it keeps an integer inside a
 * range and reports each step to a listener. init inflates the layout, binds the views and starts
 * at 1 with a range of 1 to 1, so setRange is needed before the value can change. Clicks go
 * through onClick to increment or decrement, which check the bound, change the number, call
 * updateViews and then notify the listener. updateViews is the one place that enables the buttons
 * and writes the text.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;

public class TJNumberPicker extends LinearLayout implements View.OnClickListener {
    private ImageView minusButton;
    private ImageView plusButton;
    private TextView valueText;
    private int minValue;
    private String suffix;
    private int number;
    private int maxValue;
    private OnNumberChangedListener listener;

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // While the control is disabled through setEnable, clicks are ignored even if a button was
        // left clickable.
        if (!enabled) {
            return;
        }

        switch (v.getId()) {
            // numberpicker_input is the id that init binds as plusButton, so a click on it
            // increments.
            case R.id.numberpicker_input:
                increment();
                break;
            case R.id.numberpicker_dec:
                decrement();
                break;
        }
    }

    private void decrement() {
        // At or below the minimum the click does nothing and the listener is not called.
        if (number <= minValue) {
            return;
        }

        number--;
        updateViews();
        // The listener hears the new value after the views already show it; false marks a
        // decrease.
        if (listener != null) {
            listener.onNumberChanged(number, false);
        }

    }

    private void increment() {
        if (number >= maxValue) {
            return;
        }

        number++;
        updateViews();
        if (listener != null) {
            listener.onNumberChanged(number, true);
        }
    }

    private void updateViews() {
        // A button is enabled only while the control is enabled and a step in its direction stays
        // in range; for example, number 3 in the range 1..3 leaves only minus active.
        minusButton.setEnabled(enabled && number > minValue);
        plusButton.setEnabled(enabled && number < maxValue);
        valueText.setText(number + (suffix == null ? "" : suffix));
    }

    public void setRange(int min, int max) {
        // An inverted range collapses to min, and then the current number is clamped into it;
        // number 5 with setRange(1, 3) becomes 3. No listener is called for this change.
        if (max < min) {
            max = min;
        }

        if (number < min) {
            number = min;
        } else if (number > max) {
            number = max;
        }

        minValue = min;
        maxValue = max;

        updateViews();
    }

    public void setInitNumber(int initNumber) {
        // The value is not clamped to the range. A value outside it is shown as it is, and only
        // the button pointing back toward the range stays enabled.
        number = initNumber;
        updateViews();
    }

    public void setNumberSuffix(String suffix) {
        // The suffix is only stored; the text shows it after the next updateViews call, such as
        // one from setRange or a click.
        this.suffix = suffix;
    }

    public int getNumber() {
        return number;
    }


    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
        updateViews();
    }


    public interface OnNumberChangedListener {
        void onNumberChanged(int number, boolean increment);
    }

    public TJNumberPicker(Context context) {
        super(context);

        init(context);
    }

    public TJNumberPicker(Context context, AttributeSet attr) {
        super(context, attr);

        init(context);
    }

    public TJNumberPicker(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, true);

        minusButton = (ImageView) findViewById(R.id.numberpicker_dec);
        minusButton.setOnClickListener(this);
        plusButton = (ImageView) findViewById(R.id.numberpicker_input);
        plusButton.setOnClickListener(this);
        valueText = (TextView) findViewById(R.id.numberpicker_number);

        number = 1;
        maxValue = 1;
        minValue = 1;

        updateViews();
    }

    /**
     * Checked by onClick and updateViews. Its initialiser runs before the constructor calls init,
     * so the updateViews call inside init already sees true.
     */
    private boolean enabled = true;
}
