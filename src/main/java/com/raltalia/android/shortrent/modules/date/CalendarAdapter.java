/*
 * Feeds a list with one MonthView per month of a CalendarDataSource, binding each view to the
 * shared source and to the month descriptor at its row. MonthView reports check-in and check-out
 * picks and cancellations through MonthViewListener; each report refreshes the list and at once
 * passes the current check-in and check-out dates to a weakly held date-select listener. One of
 * the init methods must run before the list asks for its count, since getCount reads the data
 * source.
 */
package com.raltalia.android.shortrent.modules.date;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raltalia.android.shortrent.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CalendarAdapter extends BaseAdapter implements MonthView.MonthViewListener {

    private CalendarDataSource dataSource;
    private LayoutInflater inflater;

    private TimerTask timerTask;
    private Timer timer;
    private TimerHandler handler = new TimerHandler();

    /**
     * Every MonthView this adapter has inflated, added once at inflation; CalendarView walks this
     * list to refresh the month views directly after its initial scroll.
     */
    public ArrayList<MonthView> monthViews = new ArrayList<MonthView>();

    /**
     * Held weakly so the adapter does not keep the listener alive; once the referent is collected,
     * reports are dropped.
     */
    private WeakReference<CalendarAdapterDateSelectListener> dateSelectListener;
    public static final int CALENDAR_VIEW_TYPE_MONTH = 1;
    public static final int CALENDAR_VIEW_TYPE_WEEK = 2;
    
    public WeakReference<CalendarAdapterDateSelectListener> getDateSelectListener() {
        return dateSelectListener;
    }

    public void setDateSelectListener(WeakReference<CalendarAdapterDateSelectListener> dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public interface CalendarAdapterDateSelectListener {
        public void finishSelectDate(Date checkIn, Date checkOut);
    }

    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            deactiveTimer();
            if (dateSelectListener != null) {
                CalendarAdapterDateSelectListener listener = dateSelectListener.get();
                if (listener != null) {
                    listener.finishSelectDate(dataSource.getCheckInDate(), dataSource.getCheckOutDate());
                }
            }
        }
    }

    public CalendarAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a new source covering every month from startDate's month through endDate's month; the
     * map is handed to each month descriptor.
     */
    public void init(Date startDate, Date endDate, Map<String, String> dateMap){
        dataSource = new CalendarDataSource(startDate, endDate, dateMap);
    }

    /**
     * Adopts an existing source, for example one that already has a check-in date, which
     * CalendarView then uses to choose its first scroll row.
     */
    public void init(CalendarDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public CalendarDataSource getDataSource() {
        return dataSource;
    }

    /**
     * A new view is recorded in monthViews only when it is inflated; recycled views are rebound to
     * the month at this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.month, null);
            monthViews.add((MonthView)convertView);
        }
        MonthView monthView = (MonthView) convertView;
        // The month view only gets a weak reference to this adapter as its listener, set again on
        // each bind.
        monthView.setListener(new WeakReference<MonthView.MonthViewListener>(this));
        monthView.setDataSource(dataSource);
        monthView.updateData((MonthDescriptor)getItem(position));
        return convertView;
    }

    @Override
    public int getCount() {
        // Throws if neither init method has run, because dataSource is still null.
        return dataSource.getMonths().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getMonths().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The four selection callbacks behave the same way: they refresh the list so the months redraw
     * their selection state, then report the dates immediately.
     */
    @Override
    public void onSelectedCheckInDate(Date date) {
        notifyDataSetChanged();
        callSelectDate();
    }

    @Override
    public void onCancelCheckInDate(){
        notifyDataSetChanged();
        callSelectDate();
    }

    @Override
    public void onSelectedCheckOutDate(Date date) {
        notifyDataSetChanged();
        callSelectDate();
    }

    @Override
    public void onCancelCheckOutDate() {
        notifyDataSetChanged();
        callSelectDate();
    }

    private void activeTimer() {
        deactiveTimer();
        timerTask = new TimerTask() {
            @Override
            public void run(){
                timer.cancel();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);                
            }
        };
        timer = new Timer(true);
        timer.schedule(timerTask, 1500, 1500);
    }

    private void deactiveTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Reports the source's current check-in and check-out dates, either of which may be null, e.g.
     * right after a new check-in has cleared the check-out. Nothing is sent when no listener is
     * set or its referent is gone.
     */
    public void callSelectDate() {
        if (dateSelectListener != null) {
            CalendarAdapterDateSelectListener calendarAdapterDateSelectListener = dateSelectListener.get();
            if (calendarAdapterDateSelectListener != null) {
                calendarAdapterDateSelectListener.finishSelectDate(dataSource.getCheckInDate(), dataSource.getCheckOutDate());
            }
        }
    }
}
