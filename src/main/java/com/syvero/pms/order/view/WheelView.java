package com.syvero.pms.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that shows a list of items (each by its toString) and selects one; when the wheel comes
 * to rest the listener gets the selected index. An empty or null list shows an empty wheel with
 * nothing selected.
 */
public class WheelView<T> extends NumberPicker {

    public interface OnWheelStopListener {
        void onWheelStop(int index);
    }

    private final List<T> list = new ArrayList<>();
    private OnWheelStopListener stopListener;
    private int currentScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setList(null);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                currentScrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyStop();
                }
            }
        });
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // a tap on a neighbour moves the wheel without a fling
                if (currentScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    notifyStop();
                }
            }
        });
    }

    private void notifyStop() {
        if (stopListener != null && !list.isEmpty()) {
            stopListener.onWheelStop(getValue());
        }
    }

    public void setList(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        String[] labels = new String[Math.max(1, list.size())];
        labels[0] = "";
        for (int i = 0; i < list.size(); i++) {
            labels[i] = String.valueOf(list.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
    }

    public void setSelection(int index) {
        if (index >= 0 && index < list.size()) {
            setValue(index);
        }
    }

    public T getSelectedItem() {
        return list.isEmpty() ? null : list.get(getValue());
    }

    public void setOnWheelStopListener(OnWheelStopListener listener) {
        this.stopListener = listener;
    }
}
