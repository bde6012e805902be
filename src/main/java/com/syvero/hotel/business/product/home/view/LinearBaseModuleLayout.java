/*
 * LinearLayout that carries a single flag, set by its owner, telling whether the module has data
 * to show; it starts as true, meaning empty, until setEmptyData(false) is called.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearBaseModuleLayout extends LinearLayout {

    private boolean emptyData = true;


    public LinearBaseModuleLayout(Context paramContext) {
        super(paramContext);
    }


    public LinearBaseModuleLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }


    public LinearBaseModuleLayout(Context paramContext, AttributeSet paramAttributeSet,
        int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }


    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
    }

    public boolean isEmptyData() {
        return emptyData;
    }
}
