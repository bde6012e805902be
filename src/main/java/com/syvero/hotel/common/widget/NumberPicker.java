/*
 * A stepper inflated from a layout with minus and plus buttons and a number label. Clicks move the
 * number one step within [minNumber, maxNumber], refresh the buttons and label, and only then
 * notify the listener with the new value and its direction. It starts at 1 with range 1..1, so
 * both buttons stay disabled until setRange widens the range. setEnable blocks clicks and disables
 * both buttons.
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

public class NumberPicker extends LinearLayout implements View.OnClickListener {
    private ImageView minusView;
    private ImageView plusView;
    private TextView numberText;
    private int minNumber;
    private int maxNumber;
    private int number;
    private String numberSuffix;
    private OnNumberChangedListener listener;

    /**
     * Separate from View's own enabled state; only setEnable changes it.
     */
    private boolean enabled = true;

    public NumberPicker(Context context) {
        super(context);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_number_picker, this, true);
        minusView = (ImageView) findViewById(R.id.btn_minus);
        minusView.setOnClickListener(this);
        plusView = (ImageView) findViewById(R.id.btn_plus);
        plusView.setOnClickListener(this);
        numberText = (TextView) findViewById(R.id.tv_number);
        number = 1;
        minNumber = maxNumber = 1;
        refreshView();
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (!enabled) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_plus: {
                increment();
                break;
            }
            case R.id.btn_minus: {
                decrement();
                break;
            }
        }
    }

    private void decrement() {
        // At the minimum this returns without a refresh or callback, so the listener hears only
        // real changes.
        if (number <= minNumber) {
            return;
        }
        number--;
        refreshView();
        if (listener != null) {
            listener.onNumberChanged(number, false);
        }
    }

    private void increment() {
        if (number >= maxNumber) {
            return;
        }
        number++;
        refreshView();
        if (listener != null) {
            listener.onNumberChanged(number, true);
        }
    }

    private void refreshView() {
        // A button is enabled only while a step in its direction is possible and the picker is
        // enabled.
        minusView.setEnabled(enabled && number > minNumber);
        plusView.setEnabled(enabled && number < maxNumber);
        // A null suffix shows the bare number.
        numberText.setText(number + (numberSuffix == null ? "" : numberSuffix));
    }

    public void setRange(int minNumber, int maxNumber) {
        // Example: setRange(4, 2) becomes 4..4. With number 5, setRange(1, 3) clamps it to 3.
        // Clamping does not notify the listener.
        if (maxNumber < minNumber) {
            maxNumber = minNumber;
        }
        if (number < minNumber) {
            number = minNumber;
        } else if (number > maxNumber) {
            number = maxNumber;
        }
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        refreshView();
    }

    /**
     * Stored as given, with no clamping to the range and no listener callback. A value above
     * maxNumber leaves plus disabled and minus enabled.
     */
    public void setInitNumber(int number) {
        this.number = number;
        refreshView();
    }

    public void setNumberSuffix(String suffix) {
        // No refresh happens here, so the suffix appears on the next setRange, setInitNumber,
        // setEnable or step.
        numberSuffix = suffix;
    }

    public int getNumber() {
        return number;
    }

    public void setOnNumberChangedListener(OnNumberChangedListener l) {
        listener = l;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
        refreshView();
    }

    public interface OnNumberChangedListener {
        void onNumberChanged(int number, boolean added);
    }
}
