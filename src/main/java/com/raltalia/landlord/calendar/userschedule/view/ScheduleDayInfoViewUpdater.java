/*
 * Customizes calendar day cells for a schedule view. After the base updater sets visibility,
 * background and day number, it replaces the center label for check-in days, check-out days and
 * today, and picks the center text color from the day's status. It keeps the Context only to
 * resolve color resources.
 */
package com.raltalia.landlord.calendar.userschedule.view;

import android.content.Context;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.calendar.beans.DayItem;
import com.raltalia.landlord.calendar.view.DayInfoView;
import com.raltalia.landlord.calendar.view.DayInfoViewUpdater;
import com.raltalia.pushlib.R;

import java.util.Date;

public class ScheduleDayInfoViewUpdater extends DayInfoViewUpdater {

	private Context context;

	public ScheduleDayInfoViewUpdater(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void update(DayInfoView dayView, DayItem item) {
		// Must run first, because the base call writes the day-of-month text that the branches
		// below then overwrite for labeled days.
		super.update(dayView, item);
		// Branch order sets precedence: a check-in or check-out day keeps its label and white text
		// even when its status is unselectable or selected, and the today label applies only when
		// no earlier case matched.
		if (item.isCheckinDay()) {
			dayView.getTvCenterDateView().setText("开始");
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(R.color.white));
		} else if (item.isCheckoutDay()) {
			dayView.getTvCenterDateView().setText("结束");
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(R.color.white));
		} else if (item.getStatus() == DayItem.DayStatus.DayStatusUnSelectable) {
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(com.raltalia.android.shortrent.R.color.low_gray));
		} // 选中字体颜色
		else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(R.color.white));
		} // 今天字体颜色
		else if (DateUtil.isSameDay(item.getDate(), new Date())
				&& !item.isCheckinDay()) {
			dayView.getTvCenterDateView().setText("今天");
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(com.raltalia.common.R.color.green));
		} else {
			dayView.getTvCenterDateView().setTextColor(
					context.getResources().getColor(com.raltalia.android.shortrent.R.color.item_device_));
		} 
		dayView.requestLayout();
	}
}
