/*
 * Binds a DayItem to a DayInfoView. It stores the item, sets visibility and background from the
 * item's status and weekday, and writes the day of month into the center label; subclasses call it
 * first and then restyle the labels.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.calendar.beans.DayItem;

/**
 * 每一天显示的view，用Updater来统一管理
 */
public class DayInfoViewUpdater {
	public void update(DayInfoView dayView, DayItem item) {
		dayView.setDayItem(item);
		// Reset to visible first, since a cell hidden for an earlier item would otherwise stay
		// hidden.
		dayView.setVisibility(View.VISIBLE);

		// 周末背景
		if (item.getDayOfWeek() == 7) {
			if (item.getStatus() == DayItem.DayStatus.DayStatusINVisible) {
				dayView.setVisibility(View.INVISIBLE);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
				dayView.setBackgroundResource(R.drawable.common_date_select_bg2);
			} else {
				dayView.setBackgroundResource(R.drawable.bg_detail_calendar);
			}
		} else {
			if (item.getStatus() == DayItem.DayStatus.DayStatusINVisible) {
				dayView.setVisibility(View.INVISIBLE);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
				dayView.setBackgroundResource(R.drawable.common_date_select_bg);
			} else {
				dayView.setBackgroundResource(R.drawable.bg_detail_calendar);
			}
		}

		// 必须显示的day-of-month
		dayView.getTvCenterDateView().setText(item.getDayOfMonth() + "");
	}
}
