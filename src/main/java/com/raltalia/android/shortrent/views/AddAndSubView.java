/*
 * Builds a horizontal "-", count, "+" row in code and keeps the count in num. Both buttons go
 * through change, which drops any value below 0, above maxNum or equal to the current count; only
 * then does it update the text and tell the listener. setNum and setMaxNum change state without
 * telling the listener.
 */
package com.raltalia.android.shortrent.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with "-" and "+" beside it (how many tickets): it stays between 0 and the maximum, and
 * the listener hears each change the user makes.
 */
public class AddAndSubView extends LinearLayout {

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    private final TextView numView;
    private int num;
    private int maxNum = Integer.MAX_VALUE;
    private OnNumChangeListener listener;

    public AddAndSubView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button(context, "-");
        numView = new TextView(context);
        numView.setGravity(Gravity.CENTER);
        numView.setMinWidth(dp(36));
        numView.setTextColor(0xFF333333);
        addView(sub);
        addView(numView);
        addView(button(context, "+"));
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(num - 1);
            }
        });
        // The third child is the "+" button because the children were added as minus, count, plus;
        // reordering the addView calls would move this listener to another view.
        getChildAt(2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change(num + 1);
            }
        });
        setNum(0);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        b.setTextColor(0xFFFF6A3C);
        b.setMinWidth(dp(40));
        b.setMinHeight(dp(40));
        return b;
    }

    /**
     * With maxNum 3 and num 3, a "+" tap asks for 4, which is over maxNum and is dropped; a "-"
     * tap at 0 asks for -1 and is dropped the same way.
     */
    private void change(int value) {
        if (value < 0 || value > maxNum || value == num) {
            return;
        }
        setNum(value);
        if (listener != null) {
            listener.onNumChange(this, num);
        }
    }

    /**
     * Shows the value as given, with no range check and no listener call, so a count set by code
     * never reaches the listener as a user change.
     */
    public void setNum(int num) {
        this.num = num;
        numView.setText(String.valueOf(num));
    }

    /**
     * Only later taps are held to the new maximum; a count already above it stays shown until it
     * changes.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }
}
