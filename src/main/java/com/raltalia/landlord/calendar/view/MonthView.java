/*
 * Displays one month as a stack of week rows, filling each row's seven day cells from a MonthItem
 * passed through setTag. Inflation must finish first so the rows and month label are found, and a
 * DayInfoViewUpdater must be set before setTag, since each cell is styled through it while the
 * month is bound.
 */
package com.raltalia.landlord.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.calendar.beans.MonthItem;

import java.util.ArrayList;
import java.util.Date;

public class MonthView extends FrameLayout {

	private ArrayList<WeekRowView> rowWeeks;
	private ArrayList<DayInfoView> dayInfoViews;

	private MonthItem monthItem;

	private DayInfoViewUpdater dayViewUpdater;

	private TextView tvMonthNum;

	private ImageView ivMonthBottomHole;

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

	public interface MonthViewListener {
		public void onSelectedCheckInDate(Date date);

		public void onSelectedCheckOutDate(Date date);

		public void onCancelCheckInDate();

		public void onCancelCheckOutDate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		rowWeeks = new ArrayList<WeekRowView>();

		// Only WeekRowView children of the container are kept, in layout order, so row index i
		// covers day items 7*i to 7*i+6.
		LinearLayout lap = (LinearLayout) findViewById(R.id.ll_week_row_container);
		for (int idx = 0; idx < lap.getChildCount(); idx++) {

			View v = lap.getChildAt(idx);
			if (v instanceof WeekRowView) {
				rowWeeks.add((WeekRowView) v);
			}
		}

		tvMonthNum = (TextView) findViewById(R.id.tv_month_num);
		ivMonthBottomHole = (ImageView) findViewById(R.id.iv_month_bottom_hole);

	}

	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// Rebuilt on every bind, so getDayInfoViews lists only the cells of the current month, in
		// the order they were filled.
		dayInfoViews = new ArrayList<DayInfoView>();
		// The tag must be a MonthItem; any other object fails this cast.
		monthItem = (MonthItem) tag;
		tvMonthNum.setText(monthItem.getYear() + "年" + monthItem.getMonth() + "月");
		int idx = 0;
		while (idx < monthItem.getDayItems().size()) {
			WeekRowView weekRow = rowWeeks.get(idx / 7);
			weekRow.setVisibility(View.VISIBLE);
			for (int m = 0; m < weekRow.getDayInfoViews().size(); m++) {
				DayInfoView dayInfoView = weekRow.getDayInfoViews().get(m);

				dayInfoViews.add(dayInfoView);
				getDayViewUpdater().update(dayInfoView, monthItem.getDayItems().get(idx));

				idx++;
			}
		}

		// Rows from size/7 onward are hidden: with 35 day items, rows 0 to 4 stay visible and
		// every row from index 5 is set to GONE.
		for (int idxOfRow = monthItem.getDayItems().size() / 7; idxOfRow < rowWeeks.size(); idxOfRow++) {
			rowWeeks.get(idxOfRow).setVisibility(View.GONE);
		}
	}

}
