/*
 * A linear-layout day cell that exposes its center date, top-right date and price text views and
 * remembers the DayItem last bound to it, so updaters can restyle it and callers can read back
 * which day it shows.
 */
package com.raltalia.landlord.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.calendar.beans.DayItem;

@SuppressLint("NewApi")
public class DayInfoView extends LinearLayout {

	private DayItem dayItem;

	private TextView tvCenterDateView;
	private TextView tvTopRightDateView;
	private TextView tvPriceView;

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

	public void setDayItem(DayItem dayItem) {
		this.dayItem = dayItem;
	}

	/**
	 * Lookups run from every constructor and again after inflation, because child views defined in
	 * layout XML are attached only once inflation finishes; the later call is the one that binds
	 * them for an inflated cell.
	 */
	private void init() {
		tvCenterDateView = (TextView) (findViewById(R.id.tv_calendar_day_center_date));
		tvTopRightDateView = (TextView) (findViewById(R.id.tv_calendar_day_top_right_date));
		tvPriceView = (TextView) (findViewById(R.id.tv_calendar_day_price));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

}
