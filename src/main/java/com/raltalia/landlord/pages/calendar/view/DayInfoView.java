/*
 * Holds one calendar cell: a center date label, a top-right label and a price label, plus the
 * DayItem last bound to it. The labels are looked up by id so updaters can fill them through the
 * getters, and the stored item lets callers read back which day a cell shows.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.calendar.beans.DayItem;

/**
 * 日历上一天的显示
 */
@SuppressLint("NewApi")
public class DayInfoView extends RelativeLayout {

	/**
	 * 时间 (核心)
	 */
	private TextView tvCenterDateView;
	/**
	 * 1.右上角是数字,表示剩余房间数<br>
	 * 2.没有房间，显示无房
	 */
	private TextView tvTopRightDateView;
	/**
	 * 价格数字显示在下面，可为空
	 */
	private TextView tvPriceView;
	/**
	 * 日期信息
	 */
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

	public void setDayItem(DayItem dayItem) {
		this.dayItem = dayItem;
	}

	/**
	 * Looks up the three child labels by id. When the view is inflated, a constructor call can run
	 * before any children exist and find nothing, so onFinishInflate runs it again.
	 */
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
