/*
 * Applies a DayItem to a DayInfoView by recording the item on the view, setting visibility and a
 * background drawable from the day's status, and writing the day of month as center text.
 * Subclasses call this first and then adjust labels and colors.
 */
package com.raltalia.landlord.calendar.view;

import android.view.View;

import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.calendar.beans.DayItem;

public class DayInfoViewUpdater {

	public void update(DayInfoView dayView, DayItem item) {
		dayView.setDayItem(item);
		dayView.setVisibility(View.VISIBLE);
		// Day-of-week 7 changes only the selected background, to a second drawable; the other
		// statuses are handled the same as on other days, and any unlisted status clears the
		// background with resource 0.
		if (item.getDayOfWeek() == 7) {
			if (item.getStatus() == DayItem.DayStatus.DayStatusINVisible) {
				dayView.setVisibility(View.INVISIBLE);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
				dayView.setBackgroundResource(R.drawable.common_date_select_bg2);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelectable) {
				dayView.setBackgroundResource(R.drawable.common_date_selectable_bg);
			} else {
				dayView.setBackgroundResource(0);
			}
		} else {
			if (item.getStatus() == DayItem.DayStatus.DayStatusINVisible) {
				dayView.setVisibility(View.INVISIBLE);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelected) {
				dayView.setBackgroundResource(R.drawable.common_date_select_bg);
			} else if (item.getStatus() == DayItem.DayStatus.DayStatusSelectable) {
				dayView.setBackgroundResource(R.drawable.common_date_selectable_bg);
			} else {
				dayView.setBackgroundResource(0);
			}
		}
		dayView.getTvCenterDateView().setText(item.getDayOfMonth() + "");
	}

}
