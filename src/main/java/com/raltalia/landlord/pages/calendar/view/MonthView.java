/*
 * Lays out one month as week rows of day cells. onFinishInflate collects the week rows and the
 * month label. setTag then takes a MonthItem, writes its month, and walks its day items row by row
 * through the shared RoomDayInfoViewUpdater, recording every cell it fills and hiding leftover
 * rows. The updater must be set before setTag, and setTag needs inflation to have finished.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.calendar.beans.DayItem;
import com.raltalia.landlord.pages.calendar.beans.MonthItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * 一个月份
 */
public class MonthView extends FrameLayout {
	/**
	 * 是MonthView的所有天。
	 */
	private ArrayList<DayInfoView> dayInfoViews;
	/**
	 * ll_week_row_container 中的所有周行。
	 */
	private ArrayList<WeekRowView> rowWeeks;
	/**
	 * 月份 text
	 */
	private TextView tvMonthNum;
	/**
	 * 数据Item。
	 */
	private MonthItem monthItem;
	/**
	 * setTag styles every cell through this updater, so a null value fails on the first day.
	 */
	private RoomDayInfoViewUpdater dayViewUpdater;

	public RoomDayInfoViewUpdater getDayViewUpdater() {
		return dayViewUpdater;
	}

	public void setDayViewUpdater(RoomDayInfoViewUpdater dayViewUpdater) {
		this.dayViewUpdater = dayViewUpdater;
	}

	public ArrayList<DayInfoView> getDayInfoViews() {
		return dayInfoViews;
	}

	/**
	 * 收集所有周行和月份文本
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.rowWeeks = new ArrayList<WeekRowView>();
		LinearLayout weekRowsContainer = (LinearLayout)this.findViewById(R.id.ll_week_row_container);
		for (int i = 0; i < weekRowsContainer.getChildCount(); i++) {
			View child = weekRowsContainer.getChildAt(i);
			if (child instanceof WeekRowView) {
				this.rowWeeks.add((WeekRowView)child);
			}
		}
		tvMonthNum = (TextView)this.findViewById(R.id.tv_month_num);
	}


	public MonthView(Context context) {
		super(context);
	}
	public MonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MonthView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		this.dayInfoViews = new ArrayList<DayInfoView>();
		monthItem = (MonthItem)tag;
		tvMonthNum.setText(monthItem.getMonth() + "");

		// 把周对应到日历上。个数不定。
		for (int i = 0; i < monthItem.getDayItems().size();) {
			// i advances only in the inner loop, one step per cell, so each outer pass consumes a
			// full row; with seven cells per row, row i / 7 is the next unfilled one.
			WeekRowView weekRow = this.rowWeeks.get(i / 7);
			weekRow.setVisibility(View.VISIBLE);
			for(int j = 0; j < weekRow.getDayInfoViews().size(); j++, i++) {
				DayInfoView dayInfoView = weekRow.getDayInfoViews().get(j);
				this.dayInfoViews.add(dayInfoView);
				this.getDayViewUpdater().update(dayInfoView, monthItem.getDayItems().get(i));
			}
		}
		// 隐藏超过实际周数的行
		for (int i = monthItem.getDayItems().size()/7; i < this.rowWeeks.size(); i++) {
			// Hiding starts at the first unused row: 35 day items fill rows 0 to 4, so rows from 5
			// on are set GONE.
			this.rowWeeks.get(i).setVisibility(View.GONE);
		}
	}

	public interface MonthViewListener {
		public void onSelectedCheckInDate(Date date);
		public void onSelectedCheckOutDate(Date date);
		public void onCancelCheckInDate();
		public void onCancelCheckOutDate();
	}
}
