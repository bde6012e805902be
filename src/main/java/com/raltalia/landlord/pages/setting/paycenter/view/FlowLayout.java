package com.raltalia.landlord.pages.setting.paycenter.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pay center's and the cleaning lists' name for com.raltalia.android.shortrent.mextra.FlowLayout.
 */
public class FlowLayout extends com.raltalia.android.shortrent.mextra.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
