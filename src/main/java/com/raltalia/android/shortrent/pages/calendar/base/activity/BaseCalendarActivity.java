/*
 * Shows the calendar screen: on creation it sets the navigation bar layout and then the calendar
 * fragment, each in an overridable step that a subclass can replace.
 */
package com.raltalia.android.shortrent.pages.calendar.base.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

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
        showFragment(new BaseCalendarFragment());
    }

}
