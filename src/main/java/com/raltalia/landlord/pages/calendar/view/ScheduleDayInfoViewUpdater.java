/*
 * Adds status styling of the center date label on top of the base binding. It keeps the Context
 * that subclasses use through getContext to resolve colors. The branches are checked in order, so
 * check-in beats check-out and both beat status; today's yellow applies only to a day that is
 * neither unselectable nor selected.
 */
package com.raltalia.landlord.pages.calendar.view;

import android.content.Context;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.R;
import com.raltalia.landlord.pages.calendar.beans.DayItem;

import java.util.Date;

public class ScheduleDayInfoViewUpdater extends DayInfoViewUpdater {

	private Context context;

	public ScheduleDayInfoViewUpdater(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public void update(DayInfoView dayView, DayItem item) {
		super.update(dayView, item);
		// 如果是入住天
		if (item.isCheckinDay()) {
			// The parent wrote the day number first; a check-in or check-out day has it replaced
			// by a text label.
			dayView.getTvCenterDateView().setText("入住");
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(R.color.dark_yellow));
			// 退房天
		} else if (item.isCheckoutDay()) {
			dayView.getTvCenterDateView().setText("退房");
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(R.color.dark_yellow));
			// 如果不可用,就不能选取
		} else if (item.getStatus() == DayItem.DayStatus.DayStatusUnSelectable) {
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(com.raltalia.android.shortrent.R.color.low_gray));
		} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(R.color.dark_yellow));
		} else if (DateUtil.isSameDay(item.getDate(), new Date()) && !item.isCheckinDay()) {
			// 如果是今天
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(R.color.yellow));
		} else {
			dayView.getTvCenterDateView().setTextColor(this.context.getResources().getColor(com.raltalia.android.shortrent.R.color.item_device_));
		}
		dayView.requestLayout();
	}
}
