/*
 * Calendar fragment that inflates a scrolling layout holding a calendar area, a month container
 * and two close icons. It keeps those views in protected fields for subclasses and routes both
 * icons' clicks to its own onClick. It exposes the inflated root through getContainer and hides
 * any empty view handed to configEmptyView. A title listener can be set and read from outside; the
 * schedule activity uses it to refresh its title from the model's dates.
 */
package com.raltalia.landlord.calendar.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ModelFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("NewApi")
@NBSInstrumented
public class BaseCalendarFragment extends ModelFragment implements View.OnClickListener {

    /**
     * Callback a host implements to refresh its title; the schedule activity re-reads the model's
     * check-in and check-out dates when it fires.
     */
    public static interface CalendarTitleUpdateListener {
        public void onTitleChanged();
    }

    private CalendarTitleUpdateListener titleUpdateListener;
    protected RelativeLayout rlCalendarContainer;
    protected LinearLayout llMonthContainer;
    protected  ImageView ivCheckinClose;
    protected  ImageView ivCheckoutClose;
    private ViewGroup containerView;
    private ScrollView layoutScrollView;

    public CalendarTitleUpdateListener getTitleUpdateListener() {
        return titleUpdateListener;
    }

    public void setTitleUpdateListener(CalendarTitleUpdateListener titleUpdateListener) {
        this.titleUpdateListener = titleUpdateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_ attributes from XML are not
        // applied; the framework attaches the returned view itself.
        containerView = (ViewGroup)inflater.inflate(R.layout.calendar_price_fragment_zs, null, false);
        layoutScrollView = (ScrollView)containerView.findViewById(R.id.layout_scroll_view);
        // Over-scroll modes exist only from API level 9, so the guard keeps older devices from
        // calling a missing method.
        if(Build.VERSION.SDK_INT >= 9){
            layoutScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
        rlCalendarContainer = (RelativeLayout)containerView.findViewById(R.id.rl_calender_container);
        llMonthContainer = (LinearLayout)containerView.findViewById(R.id.ll_months_container);
        ivCheckinClose = (ImageView)containerView.findViewById(R.id.iv_checkin_close);
        ivCheckoutClose = (ImageView)containerView.findViewById(R.id.iv_checkout_close);
        // Both icons share this fragment as listener, and its onClick only records trace events,
        // so a subclass must override onClick to act on them.
        ivCheckinClose.setOnClickListener(this);
        ivCheckoutClose.setOnClickListener(this);
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onClick(View v) {
        // Only brackets the click with the tracing agent's enter and exit calls; no view id is
        // checked here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void configEmptyView(View view){
        view.setVisibility(View.GONE);
    }

}
