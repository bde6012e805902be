/*
 * Base screen for calendar pages: onCreate installs the navigation bar first and only then shows a
 * calendar fragment, so a subclass's initFragment can already use the bar's views.
 */
package com.raltalia.landlord.calendar.activity;

import android.os.Bundle;

import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.pushlib.R;

public class BaseCalendarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigatorBar();
        initFragment();
    }

    protected void initNavigatorBar(){
        setNavigationBarView(R.layout.snavigation_bar);
    }

    protected void initFragment(){
        BaseCalendarFragment newFragment = new BaseCalendarFragment();
        showFragment(newFragment);
    }
}
