/*
 * Inflates the calendar layout, keeps references to its scroll view, tips container, month
 * container, tips text and two close icons, and registers itself as the click listener of both
 * icons. The fields are protected, so subclasses get the looked-up views and fill or change them.
 * The click handler only reports enter and exit to the NBS event trace engine. getContainer hands
 * the inflated root to ModelFragment, and configEmptyView hides whatever empty view it is given.
 * The title listener is only stored and returned here.
 */
package com.raltalia.android.shortrent.pages.calendar.base.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ModelFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("NewApi")
@NBSInstrumented
public class BaseCalendarFragment extends ModelFragment implements View.OnClickListener {



    /**
     * 日历容器
     */
    private ViewGroup containerView;
    private ScrollView layoutScrollView;

    /**
     * 入住的操作布局
     */
    protected ImageView ivCheckinClose;

    /**
     * 离开操作布局
     */
    protected ImageView ivCheckoutClose;

    /**
     * 月份container
     */
    protected LinearLayout llMonthContainer;

    /**
     * 日期tips容器
     */
    protected LinearLayout rlCalendarContainer;

    /**
     * 日历tips
     */
    protected TextView tvTips;

    /**
     * 日历标题更新的时候
     */
    private CalendarTitleUpdateListener titleUpdateListener;

    /**
     * Callback for a change of the calendar title; the fragment only holds it, and callers decide
     * when to invoke it.
     */
    public static interface CalendarTitleUpdateListener{
        public void onTitleChanged();
    }

    public CalendarTitleUpdateListener getTitleUpdateListener() {
        return titleUpdateListener;
    }

    public void setTitleUpdateListener(CalendarTitleUpdateListener titleUpdateListener) {
        this.titleUpdateListener = titleUpdateListener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container; the returned root is also what getContainer hands back.
        containerView = (ViewGroup) inflater.inflate(R.layout.calendar_fragment, null, false);
        layoutScrollView = (ScrollView) containerView.findViewById(R.id.layout_scroll_view);
        // setOverScrollMode exists only from API level 9, so older devices skip the call and keep
        // their default scroll edge.
        if(Build.VERSION.SDK_INT>=9 ){
            layoutScrollView . setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        rlCalendarContainer = (LinearLayout) containerView.findViewById(R.id.rl_calender_container);
        llMonthContainer = (LinearLayout)containerView.findViewById(R.id.ll_months_container);
        ivCheckinClose = (ImageView)containerView.findViewById(R.id.iv_checkin_close);
        ivCheckoutClose = (ImageView)containerView.findViewById(R.id.iv_checkout_close);
        tvTips = (TextView)containerView.findViewById(R.id.tv_tips);
        // Both icons must exist in the layout; a missing id leaves the field null and this call
        // throws.
        ivCheckinClose.setOnClickListener(BaseCalendarFragment.this);
        ivCheckoutClose.setOnClickListener(BaseCalendarFragment.this);
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls are paired with nothing between them, so a click on either icon
        // is only recorded for tracing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Hides the supplied view instead of showing it, so the fragment never displays an empty
     * state.
     */
    @Override
    protected void configEmptyView(View v) {
        v.setVisibility(View.GONE);
    }
}
