/*
 * A plain TextView with the three usual constructors, each passing its arguments straight to the
 * platform view, so it can be built in code or inflated from layout XML.
 */
package com.syvero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The syvero widgets' text view. */
public class TjTextView extends TextView {

    public TjTextView(Context context) {
        super(context);
    }

    public TjTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TjTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
