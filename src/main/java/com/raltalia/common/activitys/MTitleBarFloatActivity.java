/*
 * Passes the title bar created in super.onCreate to setTopViewFloat instead of setTopView.
 */
package com.raltalia.common.activitys;

import android.os.Bundle;

public class MTitleBarFloatActivity  extends MTitleBarBaseActivity{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopViewFloat(getTitleBar());
    }
}
