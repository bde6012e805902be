/*
 * Hosts a calendar range picker. initData stores the allowed date bounds and a listener,
 * onViewCreated hands the bounds to the calendar view, and a chosen start and end date is
 * forwarded to the listener's onCalendarResultBack. The inflated layout is kept across view
 * recreations. The calendar view is resumed in onResume and released in onDestroyView.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;

import java.util.Date;

import unnamed.OnFilterSelectedListener;

public class DateFragment extends BaseFragment implements SyveroCalendarFilterView.OnFilterDateListener {
    static final long serialVersionUID = 2474906630278261698L;
    private View mRootLayout;
    private SyveroCalendarFilterView mFilterDateView;
    private Date mMinDate;
    private Date mMaxDate;


    Context myContext;
    private OnFilterSelectedListener onFilterSlectedInterface;

    public DateFragment() {
    }

    public void initData(Date minDate, Date maxDate, OnFilterSelectedListener onFilterSlectedListener) {
        mMinDate = minDate;
        mMaxDate = maxDate;
        onFilterSlectedInterface = onFilterSlectedListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated once with no parent so the cached instance can be returned again.
        // If it is still attached to an earlier container it is detached, since Android rejects
        // adding a view that already has a parent.
        if (mRootLayout == null) {
            mRootLayout = inflater.inflate(R.layout.layout_filter_date, null);
        }
        if (mRootLayout.getParent() != null) {
            ViewGroup viewGroup = ((ViewGroup) mRootLayout.getParent());
            viewGroup.removeView(mRootLayout);
        }
        clearDispatchTouchToParentView(mRootLayout);// 消耗触摸事件，防止穿透到下一层级
        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up on the cached layout each time the view is created. The bounds come from
        // initData, so initData must run before this point for them to be set.
        mFilterDateView = (SyveroCalendarFilterView) mRootLayout.findViewById(R.id.tcf);
        mFilterDateView.setOnFiltertDateListener(this);
        mFilterDateView.setDate(mMinDate, mMaxDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFilterDateView.resume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFilterDateView.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        // If no listener was set, a selected range is simply dropped.
        if (onFilterSlectedInterface != null) {
            onFilterSlectedInterface.onCalendarResultBack(startDate, endDate);
        }
    }

    /**
     * 设置触摸监听 消耗所有触摸事件 让底层的view不产生事件
     */
    private void clearDispatchTouchToParentView(View rootView) {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
