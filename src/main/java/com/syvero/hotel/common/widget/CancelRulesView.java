/*
 * A RelativeLayout whose constructors all chain to the three-argument one, which keeps the given
 * Context in a private field.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CancelRulesView extends RelativeLayout{

    private Context context;

    public CancelRulesView(Context context)
    {
        // Passing null attrs and style 0 sends every constructor through the same path.
        this(context, null);
    }

    public CancelRulesView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CancelRulesView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context){
        this.context = context;
    }
}
