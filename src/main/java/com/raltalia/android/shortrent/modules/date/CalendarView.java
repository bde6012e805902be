/*
 * A container wrapping a ListView of month views driven by a CalendarAdapter. When an adapter
 * whose data source already has a check-in date is attached, the view remembers that month's row;
 * the next time it becomes visible, it smooth-scrolls there and, a second later, re-renders every
 * month view the adapter has inflated. It also inflates and caches the overlay used to cancel a
 * selected check-in date.
 */
package com.raltalia.android.shortrent.modules.date;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private ListView listView;
    private CalendarAdapter calendarAdapter;

    /**
     * Set by setCalendarAdapter and consumed by onVisibilityChanged, so the initial scroll runs at
     * most once per adapter attach.
     */
    private boolean needScrollPosition = false;
    private int scrollPosition;

    private InitScrollHandler handler = new InitScrollHandler();

    private CalendarSelectedDateCancelView checkInCancelView;
    private CalendarSelectedDateCancelView checkOutCancelView;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public CalendarAdapter getCalendarAdapter() {
        return calendarAdapter;
    }

    /**
     * Must run after inflation, because it uses the list found in onFinishInflate, and after the
     * adapter's source is set. The target is the first listed month whose month-of-year matches
     * the check-in date; e.g. a March check-in with months listed from January gives row 2.
     */
    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
        listView.setAdapter(calendarAdapter);
        if (calendarAdapter.getDataSource().getCheckInDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(calendarAdapter.getDataSource().getCheckInDate());
            int checkInMonth = calendar.get(Calendar.MONTH);
            for (int idx = 0; idx < calendarAdapter.getCount(); idx++) {
                MonthDescriptor month = (MonthDescriptor) calendarAdapter.getItem(idx);
                if (month.getMonth() == checkInMonth) {
                    needScrollPosition = true;
                    scrollPosition = idx;
                    break;
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The flag is cleared first so only the first change to visible after attaching posts a
        // scroll.
        if ((visibility == View.VISIBLE) && needScrollPosition) {
            needScrollPosition = false;
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = scrollPosition;
            handler.sendMessage(msg);
        }
    }

    /**
     * Inflated on first request and cached; it is not added to any parent here, so the caller must
     * put it in a FrameLayout before calling show.
     */
    public CalendarSelectedDateCancelView getCheckInCancelView() {
        if (checkInCancelView == null) {
            checkInCancelView = (CalendarSelectedDateCancelView) ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.calendar_selected_date_cancel_view, null);
        }
        return checkInCancelView;
    }

    public CalendarSelectedDateCancelView getCheckOutCancelView() {
        return checkOutCancelView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.calerdar_list_view);
        // A zero divider height keeps consecutive month views flush.
        listView.setDividerHeight(0);
    }

    /**
     * Message 1 scrolls to the row in arg1 and schedules message 2 one second later; message 2
     * calls updateData on each recorded month view with its own current descriptor, refreshing the
     * views without going through the adapter.
     */
    private class InitScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                listView.smoothScrollToPosition(msg.arg1);
                Message msgLayout = new Message();
                msgLayout.what = 2;
                handler.sendMessageDelayed(msgLayout, 1000);
            } else if (msg.what == 2) {
                // Relies on the list's adapter being the CalendarAdapter attached through
                // setCalendarAdapter.
                CalendarAdapter adapter = (CalendarAdapter) listView.getAdapter();
                for (int idx = 0; idx < adapter.monthViews.size(); idx++) {
                    MonthView mv = adapter.monthViews.get(idx);
                    mv.updateData(mv.getMonthDescriptor());
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
