/*
 * Holds the state of one calendar cell. The picker sets the date and flags through package-private
 * setters while binding each cell. Code outside the package, such as a CalendarCellDecorator, can
 * only read them. The two text views come from the DayViewAdapter that builds the cell. They stay
 * null if it doesn't set them.
 */
package com.raltalia.android.shortrent.pages.newcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * One day of CalendarPickerView: the day of the month and, below it, the price, as the
 * DayViewAdapter builds them. Selected days use the selected state of the cell's background.
 */
public class CalendarCellView extends FrameLayout {

    /**
     * Null until the picker binds the cell.
     */
    private Date date;
    /**
     * True only for a day of the shown month that lies inside the picker's date range. Taps on a
     * cell where it is false are ignored.
     */
    private boolean selectable;
    /**
     * False for the days of the neighbouring months that fill the first and last week rows. The
     * picker hides those cells.
     */
    private boolean currentMonth;
    /**
     * Compared with the current date at bind time. When true, the picker shows "今天" in place of
     * the day number.
     */
    private boolean today;
    private TextView dayOfMonthTextView;
    private TextView priceTextView;

    public CalendarCellView(Context context) {
        super(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Date getDate() {
        return date;
    }

    void setDate(Date date) {
        this.date = date;
    }

    public boolean isSelectable() {
        return selectable;
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isToday() {
        return today;
    }

    void setToday(boolean today) {
        this.today = today;
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public void setDayOfMonthTextView(TextView dayOfMonthTextView) {
        this.dayOfMonthTextView = dayOfMonthTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

    public void setPriceTextView(TextView priceTextView) {
        this.priceTextView = priceTextView;
    }
}
