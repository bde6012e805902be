package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line of the income block of the merchant order detail: its name (the layout's android:text,
 * or the one given), the amount with its currency sign (orange when the order's change touched it)
 * and, after a price change, the original price struck through.
 */
public class MOrderIncomeFieldView extends LinearLayout {

    private final TextView titleView;
    private final TextView originalView;
    private final TextView amountView;

    public MOrderIncomeFieldView(Context context) {
        this(context, null);
    }

    public MOrderIncomeFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#666666"));
        titleView.setText(MorderFieldView.textAttr(context, attrs));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        originalView = new TextView(context);
        originalView.setTextColor(Color.parseColor("#999999"));
        originalView.setPaintFlags(originalView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalView.setVisibility(GONE);
        addView(originalView);
        amountView = new TextView(context);
        amountView.setTextColor(Color.parseColor("#333333"));
        addView(amountView);
    }

    /** The amount with the currency sign before it. */
    public void setData(String amount, String symbol, boolean changed) {
        amountView.setText((symbol == null ? "" : symbol) + (amount == null ? "" : amount));
        amountView.setTextColor(Color.parseColor(changed ? "#FF6600" : "#333333"));
    }

    /** The line's name, and the amount with the sign before it. */
    public void setData(String title, String amount, String symbol, boolean changed) {
        titleView.setText(title);
        setData(amount, symbol, changed);
    }

    /** The line's name and its value as the server wrote it. */
    public void setValue(String title, String value) {
        titleView.setText(title);
        amountView.setText(value);
    }

    public void setOriginalPrice(String originalPrice) {
        originalView.setText(originalPrice);
        originalView.setVisibility(originalPrice == null || originalPrice.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getAmount() {
        return amountView.getText();
    }
}
