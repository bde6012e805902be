/*
 * One calendar cell: a LinearLayout that finds its center-date, top-right and price text views by
 * id among its own children, and holds the DayItem it currently shows. The lookups run in every
 * constructor and again in onFinishInflate. When the cell is built from XML, its children are
 * added only after the constructor, so the onFinishInflate pass is the one that fills the fields.
 * Before that the getters may return null.
 */
package com.raltalia.android.shortrent.pages.calendar.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;

@SuppressLint("NewApi")
public class DayInfoView extends LinearLayout {


    private TextView tvCenterDateView;
    private TextView tvTopRightDateView;
    private TextView tvPriceView;
    private DayItem dayItem;


    public DayInfoView(Context context) {
        super(context);
        init();
    }

    public DayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public TextView getTvCenterDateView() {
        return tvCenterDateView;
    }


    public TextView getTvTopRightDateView() {
        return tvTopRightDateView;
    }


    public TextView getTvPriceView() {
        return tvPriceView;
    }

    public DayItem getDayItem() {
        return dayItem;
    }


    /**
     * Only stores the item; DayInfoViewUpdater calls this and then sets the visible text and
     * background itself.
     */
    public void setDayItem(DayItem dayItem) {
        this.dayItem = dayItem;
    }

    private void init() {
        tvCenterDateView = (TextView) findViewById(R.id.tv_calendar_day_center_date);
        tvTopRightDateView = (TextView) findViewById(R.id.tv_calendar_day_top_right_date);
        tvPriceView = (TextView) findViewById(R.id.tv_calendar_day_price);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }
}
