/*
 * Binds one month to up to six WeekRowView rows plus two floating cancel markers, and turns day
 * taps into check-in and check-out choices. onFinishInflate must run before updateData, since it
 * collects the rows and markers that updateData uses. updateData fills each row from the
 * MonthDescriptor, hands each row the shared CalendarDataSource as a weak reference, then places
 * markers over the rows holding the selected dates. Day taps return through onDateSelect and
 * cancel presses through onClick; both change the data source and notify the MonthViewListener.
 */
package com.raltalia.android.shortrent.modules.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@NBSInstrumented
public class MonthView extends FrameLayout implements WeekRowView.WeekRowViewDateSelectListener, View.OnClickListener {
    private ArrayList<WeekRowView> rowViews;
    private TextView tvMonthNum;
    private CalendarSelectedDateCancelView checkInCancelView, checkOutCancelView;
    private MonthDescriptor monthDescriptor;
    public CalendarDataSource dataSource;
    private WeakReference<MonthViewListener> listener;
    
    public MonthView(Context context) {
        super(context);
    }
    
    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public WeakReference<MonthViewListener> getListener() {
        return listener;
    }

    public void setListener(WeakReference<MonthViewListener> listener) {
        this.listener = listener;
    }

    public CalendarDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(CalendarDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public MonthDescriptor getMonthDescriptor() {
        return monthDescriptor;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rowViews = new ArrayList<WeekRowView>();

        LinearLayout layout = (LinearLayout) findViewById(R.id.month_layout);
        tvMonthNum = (TextView) findViewById(R.id.month_num);

        // Rows keep their layout order, so row i shows week i.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            if (v instanceof WeekRowView) {
                rowViews.add((WeekRowView) v);
            }
        }

        // The first cancel view among the frame's direct children becomes the check-in marker and
        // any later one the check-out marker; both must exist for the listener setup below.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof CalendarSelectedDateCancelView) {
                if (checkInCancelView == null) {
                    checkInCancelView = (CalendarSelectedDateCancelView)v;
                } else {
                    checkOutCancelView = (CalendarSelectedDateCancelView)v;
                }
            }
        }

        checkInCancelView.cancelButton.setOnClickListener(this);
        checkOutCancelView.cancelButton.setOnClickListener(this);
    }

    public void updateData(MonthDescriptor monthDescriptor) {
        this.monthDescriptor = monthDescriptor;

        tvMonthNum.setText(String.valueOf(monthDescriptor.getMonth() + 1));
        tvMonthNum.requestLayout();

        // Both markers are hidden first so that markers placed for a previously bound month
        // disappear; updateCancelView re-shows only markers whose date is in a visible row cell.
        checkInCancelView.setVisibility(View.GONE);
        checkOutCancelView.setVisibility(View.GONE);
        // Finds the weekday of the last day of the month before the descriptor's date: step back
        // one month, then set the day to that month's length, such as 30 for a 30-day month.
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(monthDescriptor.getDate());
        calendar.add(Calendar.MONTH, -1);
        int lastDay = calendar.getActualMaximum(Calendar.DATE);
        Date lastDate = calendar.getTime();
        lastDate.setDate(lastDay);
        calendar.setTime(lastDate);
        int days=calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < monthDescriptor.getWeeks().size(); i++) {
            WeekDescriptor weekDescriptor = monthDescriptor.getWeeks().get(i);
            // Assigned before update, which reads the data source through this reference.
            rowViews.get(i).dataSource = new WeakReference<CalendarDataSource>(dataSource);
            
            // Row 0 is hidden unless that previous month ended on a Saturday, DAY_OF_WEEK 7.
            if (days != 7 && i == 0) {
                rowViews.get(i).setVisibility(View.GONE);
            } else {
                rowViews.get(i).setVisibility(View.VISIBLE);
            }
            rowViews.get(i).update(weekDescriptor);
            rowViews.get(i).setDateSelectListener(new WeakReference<WeekRowView.WeekRowViewDateSelectListener>(this));
            updateCancelView(rowViews.get(i));
        }
        // Remaining rows up to index 5 are hidden; this expects at least six rows and at most six
        // weeks.
        for (int i = monthDescriptor.getWeeks().size(); i < 6; i++) {
            rowViews.get(i).setVisibility(View.GONE);
        }
    }

    private void updateCancelView(WeekRowView weekRowView) {
        // Before layout the width is zero and cell positions mean nothing, so placement waits.
        // Without a check-in date, neither marker is placed.
        if (dataSource.getCheckInDate() == null || getWidth()==0) {
            return;
        }
        
        WeekDescriptor week = weekRowView.getWeekDescriptor();
        for (int i = 0; i < 7; i++) {
            DayDescriptor day = week.getWeekDays().get(i);
            // Only the first seven entries are scanned and hidden days are skipped; compareTo
            // needs the same instant, not merely the same day.
            if (day.isVisible() && day.getDate().compareTo(dataSource.getCheckInDate()) == 0) {
                showCheckInCancelView(weekRowView, i);
                break;
            }
        }

        if (dataSource.getCheckOutDate() == null) return;
        for (int i = 0; i < 7; i++) {
            DayDescriptor day = week.getWeekDays().get(i);
            if (day.isVisible() && day.getDate().compareTo(dataSource.getCheckOutDate()) == 0) {
                showCheckOutCancelView(weekRowView, i);
                break;
            }
        }
    }
    
    private void showCheckInCancelView(WeekRowView weekRowView, int index) {
        View v = weekRowView.checkedTextViews.get(index);
        // The anchor is the cell's horizontal centre and 9dp, in pixels, below the row's top.
        int anchorX = v.getLeft() + v.getWidth() / 2;
        int anchorY = weekRowView.getTop() + Utils.dipToPixel(getContext(), 9.0F);
        checkInCancelView.show(anchorX, anchorY, true);
    }

    private void showCheckOutCancelView(WeekRowView weekRowView, int index) {
        View v = weekRowView.checkedTextViews.get(index);
        int anchorX = v.getLeft() + v.getWidth() / 2;
        int anchorY = weekRowView.getTop() + Utils.dipToPixel(getContext(), 9.0F);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) checkInCancelView.getLayoutParams();
        int checkinViewBottom = lp.topMargin + lp.height;
        int checkinViewRight = lp.leftMargin + lp.width;
        // Place the check-out marker below the row when it would overlap the check-in marker
        if (checkInCancelView.getVisibility() == View.VISIBLE
                && checkinViewBottom == anchorY
                && anchorX - checkinViewRight < v.getWidth()) {
            // Overlap means three things: the check-in marker is visible, its bottom (top margin
            // plus height) equals this anchor, and the gap from its right edge (left margin plus
            // width) is under one cell. For example, right edge 100, anchor 130 and cell 40 give a
            // gap of 30, so this marker goes 9dp above the row's bottom with show's flag false.
            anchorY = weekRowView.getBottom() - Utils.dipToPixel(getContext(), 9.0F);
            checkOutCancelView.show(anchorX, anchorY, false);
        } else { 
            checkOutCancelView.show(anchorX, anchorY, true);
        }
    }
    
    public static interface MonthViewListener {
        public void onSelectedCheckInDate(Date date);
        public void onSelectedCheckOutDate(Date date);
        public void onCancelCheckInDate();
        public void onCancelCheckOutDate();
    }
    
    @Override
    public void onDateSelect(WeekRowView rowView, Date date) {
        // The first tap sets check-in; while check-in stays set, each later tap overwrites
        // check-out.
        if (dataSource.getCheckInDate() == null) {
            dataSource.setCheckInDate(date);
            if (listener != null) {
                listener.get().onSelectedCheckInDate(date);
            }
        } else {
            dataSource.setCheckOutDate(date);
            if (listener != null) {
                listener.get().onSelectedCheckOutDate(date);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the two cancel buttons use this listener, so anything but the check-in button is
        // treated as the check-out button.
        if (view == checkInCancelView.cancelButton) {
            dataSource.setCheckInDate(null);
            if (listener != null) {
                listener.get().onCancelCheckInDate();
            }
        } else {
            dataSource.setCheckOutDate(null);
            if (listener != null) {
                listener.get().onCancelCheckOutDate();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
