/*
 * Fills in one day cell of the user's schedule calendar. The base updater runs first, and then the
 * centre date text and its colour are overridden through an ordered chain of checks: check-in day,
 * check-out day, unselectable, selected, today, and otherwise normal. The context is used only to
 * resolve colour resources.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.view;

import android.content.Context;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.view.DayInfoView;
import com.raltalia.android.shortrent.pages.calendar.base.view.DayInfoViewUpdater;
import com.raltalia.common.utils.DateUtil;

import java.util.Date;

public class ScheduleDayInfoViewUpdater extends DayInfoViewUpdater {
	private Context context;

	public ScheduleDayInfoViewUpdater(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Only the first matching branch applies. A day that is both check-in and check-out shows the
	 * check-in label. A selected day only turns white and keeps the text the base updater set.
	 * Today gets the green "today" label only when it is neither unselectable nor selected.
	 */
	@Override
	public void update(DayInfoView dayView, DayItem item) {
		// 父类的行为
		super.update(dayView, item);

		if (item.isCheckinDay()) {
			dayView.getTvCenterDateView().setText("入住");
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(R.color.white));

		} else if (item.isCheckoutDay()) {
			dayView.getTvCenterDateView().setText("退房");
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(R.color.white));

		} else if (item.getStatus() == DayItem.DayStatus.DayStatusUnSelectable) {
			// 不可选的
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(R.color.low_gray));
		} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(R.color.white));

		} else if (DateUtil.isSameDay(item.getDate(), new Date())
				&& !item.isCheckinDay()) {
			dayView.getTvCenterDateView().setText("今天");
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(R.color.green));
		} else {
			// 正常
			dayView.getTvCenterDateView().setTextColor(
					getContext().getResources().getColor(
							R.color.item_device_));
		}
		// The centre text may have changed length, so the cell is asked to measure and lay out
		// again.
		dayView.requestLayout();
	}
}
