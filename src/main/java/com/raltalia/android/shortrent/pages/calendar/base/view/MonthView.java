/*
 * Renders one MonthItem as a grid of week rows. onFinishInflate collects the WeekRowView children
 * of the row container and the title views. setTag, given a MonthItem, writes the title as year,
 * 年, month and 月, fills the cells row by row through DayInfoViewUpdater, and hides rows it does
 * not need. setDayViewUpdater must be called before setTag, or the fill throws. dayInfoViews lists
 * the filled cells in grid order for callers.
 */
package com.raltalia.android.shortrent.pages.calendar.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.base.beans.MonthItem;

import java.util.ArrayList;
import java.util.Date;

public class MonthView extends FrameLayout{



    private MonthItem monthItem;
    private TextView tvMonthNum;
    private ImageView ivMonthBottomHole;
    private ArrayList<WeekRowView> rowWeeks;
    private DayInfoViewUpdater dayViewUpdater;
    private ArrayList<DayInfoView> dayInfoViews;


    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DayInfoViewUpdater getDayViewUpdater() {
        return dayViewUpdater;
    }

    public void setDayViewUpdater(DayInfoViewUpdater dayViewUpdater) {
        this.dayViewUpdater = dayViewUpdater;
    }

    public ArrayList<DayInfoView> getDayInfoViews() {
        return dayInfoViews;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rowWeeks = new ArrayList<WeekRowView>();

        // Only WeekRowView children are kept, so position in rowWeeks is the week's order; other
        // children of the container are skipped.
        LinearLayout layout  = (LinearLayout) findViewById(R.id.ll_week_row_container);
        for(int index=0; index<layout.getChildCount(); index++){
            View v = layout.getChildAt(index);
            if(v instanceof WeekRowView){
                rowWeeks.add((WeekRowView)v);
            }
        }

        tvMonthNum = (TextView)findViewById(R.id.tv_month_num);
        ivMonthBottomHole = (ImageView)findViewById(R.id.iv_month_bottom_hole);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);

        // Rebuilt on each call, so it lists only the cells of the current month.
        dayInfoViews =new ArrayList<DayInfoView>();

        // The tag must be a MonthItem; any other object throws ClassCastException.
        this.monthItem = (MonthItem)tag;
        tvMonthNum.setText(monthItem.getYear()+"年" + monthItem.getMonth()+"月");
        // index advances inside the inner loop, once per cell. The day count must be a multiple of
        // the row's cell count, and rows are picked by index / 7, which assumes seven cells per
        // row. Example: 35 days fill rows 0–4; 36 days would throw at get(35).
        for(int index=0; index<monthItem.getDayItems().size();){
            WeekRowView weekRow = rowWeeks.get(index / 7);
            weekRow.setVisibility(View.VISIBLE);
            for(int k=0; k<weekRow.getDayInfoViews().size(); k++){
                DayInfoView dayInfoView = weekRow.getDayInfoViews().get(k);
                dayInfoViews.add(dayInfoView);
                this.getDayViewUpdater().update(dayInfoView, monthItem.getDayItems().get(index));
                index++;
            }
        }

        // 隐藏未使用的周行
        for(int size = monthItem.getDayItems().size() / 7; size<rowWeeks.size(); size++){
            // Hides every row from dayCount / 7 onward, including rows left visible by an earlier
            // month. Example: 35 days with 6 rows hides row 5.
            WeekRowView weekRow = rowWeeks.get(size);
            weekRow.setVisibility(View.GONE);
        }
    }

    /**
     * Selection and cancel callbacks for check-in and check-out dates; MonthView itself only
     * declares them.
     */
    public static interface MonthViewListener{

        public void onSelectedCheckInDate(Date aDate);

        public void onSelectedCheckOutDate(Date aDate);

        public void onCancelCheckInDate();

        public void onCancelCheckOutDate();
    }
}
