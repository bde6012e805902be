/*
 * Builds two wheels over ClockPickerView.TIMES in code, with no layout file, and keeps their
 * positions in left and right. Each wheel's listener writes its new index back into these fields,
 * and getTime joins the two hours with a dash. setTime only moves the indexes, so it must be
 * called before showReceiveTimePicker.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

/**
 * Picks a range of whole hours, "08:00-22:00" (a listing's reception time; "00:00-00:00" is the
 * whole day): a wheel for the start, a dash, a wheel for the end.
 */
public class DoubleClockPickerView extends LinearLayout {

    public WheelView wv_left_clock;
    public WheelView wv_right_clock;

    /**
     * Both default to 0, so an unset picker reads "00:00-00:00".
     */
    private int left = 0;
    private int right = 0;

    public DoubleClockPickerView(Context context) {
        super(context);
    }

    public DoubleClockPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The indexes of the hours to start at (0 = "00:00"); out-of-range values are ignored. */
    public void setTime(int leftIndex, int rightIndex) {
        if (leftIndex >= 0 && leftIndex < ClockPickerView.TIMES.length) {
            left = leftIndex;
        }
        if (rightIndex >= 0 && rightIndex < ClockPickerView.TIMES.length) {
            right = rightIndex;
        }
    }

    /** The chosen range, e.g. "08:00-22:00". */
    public String getTime() {
        // The two hours are joined as chosen, with no ordering between them; left 22 and right 8
        // give "22:00-08:00".
        return ClockPickerView.TIMES[left] + "-" + ClockPickerView.TIMES[right];
    }

    public void showReceiveTimePicker() {
        // Clearing first means a second call replaces the wheels and dash rather than adding
        // another set beside them.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // getDimension gives pixels as a float; the cast drops the fraction. Both wheels share
        // this one size.
        int textSize = (int) getResources().getDimension(R.dimen.wheel_text_size);
        wv_left_clock = clock(left, textSize, new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                left = newValue;
            }
        });
        // The dash is created here but only added between the wheels further down, so the order on
        // screen is left wheel, dash, right wheel.
        TextView dash = new TextView(getContext());
        dash.setText("-");
        dash.setGravity(Gravity.CENTER);
        wv_right_clock = clock(right, textSize, new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                right = newValue;
            }
        });
        addView(wv_left_clock);
        addView(dash);
        addView(wv_right_clock);
    }

    private WheelView clock(int index, int textSize, OnWheelChangedListener listener) {
        // The text size is set before the wheel is measured, because its height and width are
        // derived from it.
        WheelView wheel = new WheelView(getContext());
        wheel.TEXT_SIZE = textSize;
        wheel.setAdapter(new ArrayWheelAdapter<String>(ClockPickerView.TIMES));
        wheel.setCyclic(true);
        // The adapter must already be set here, because setCurrentItem does nothing while the
        // wheel has no items.
        wheel.setCurrentItem(index);
        // The listener is added after the wheel is positioned, so that initial placement does not
        // call it.
        wheel.addChangingListener(listener);
        return wheel;
    }
}
