/*
 * Shows the shared base activity layout with the navigation back button hidden and the common
 * state bar layout set as its top view.
 */
package com.raltalia.landlord.widget;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.pushlib.R;

public class CommonLayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_base_activity);
        setNavigationBackButtonVisible(false);
        setStateBarView(com.raltalia.common.R.layout.common_state_bar);
    }
}
