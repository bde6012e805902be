/*
 * Rebuilds a row of orange text marks from an order detail on each bindOrder call. The status
 * label comes first, then a mark for each of the changed, repriced and guaranteed flags that is
 * true, in that order.
 */
package com.syvero.order.merchantorder.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.response.MOrderDetail;

/** The marks of a merchant order at the top of its detail: its status, and whether it was changed, repriced or guaranteed. */
public class MOrderFlagView extends LinearLayout {

    public MOrderFlagView(Context context) {
        this(context, null);
    }

    public MOrderFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindOrder(MOrderDetail order) {
        // Existing marks are cleared before the null check, so binding null leaves the row empty.
        removeAllViews();
        if (order == null) {
            return;
        }
        addFlag(order.orderStatusLabel);
        if (order.hasChange) {
            addFlag("已变更");
        }
        if (order.isAlreadyChangePrice) {
            addFlag("已改价");
        }
        if (order.isGuarantee) {
            addFlag("担保");
        }
    }

    private void addFlag(String text) {
        // A null or empty status label adds nothing, so the other marks then start the row.
        if (text == null || text.length() == 0) {
            return;
        }
        TextView flag = new TextView(getContext());
        flag.setText(text);
        flag.setTextColor(Color.parseColor("#FF6600"));
        // A right padding of 8 dp spaces the marks; at density 3 that is 24 px.
        flag.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        addView(flag);
    }
}
