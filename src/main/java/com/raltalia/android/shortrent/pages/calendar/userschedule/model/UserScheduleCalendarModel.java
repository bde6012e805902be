/*
 * Holds the check-in and check-out selection for a calendar and decides how each day cell looks.
 * The visible range is computed lazily and cached in beginDate and endDate. It starts on the
 * Sunday on or before the first of the current month and ends on a Saturday about four months
 * later. Each setter re-runs updateDayItemStatus over every DayItem and then notifies the update
 * listener, so views redraw from fresh statuses.
 */
package com.raltalia.android.shortrent.pages.calendar.userschedule.model;

import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.base.beans.MonthItem;
import com.raltalia.android.shortrent.pages.calendar.base.model.CalendarBaseModel;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.Logger;

import java.util.Calendar;
import java.util.Date;

public class UserScheduleCalendarModel extends CalendarBaseModel {

	private Logger logger = new Logger(UserScheduleCalendarModel.class);

	protected Date beginDate = null; // 起始日期
	protected Date endDate = null; // 终止日期
	private Date checkinDate;
	private Date checkoutDate;

	public UserScheduleCalendarModel() {

	}

	/**
	 * The dates are assigned before initMonthData, so any status computed while the months are
	 * built already sees the selection.
	 */
	public UserScheduleCalendarModel(Date da, Date db) {
		checkinDate = da;
		checkoutDate = db;
		initMonthData();
	}

	@Override
	public Date getBeginDate() { // 起始时间要包含今天
		// DAY_OF_WEEK counts Sunday as 1. If the 1st of the month is a Wednesday (4), the method
		// steps back 3 days to the preceding Sunday.
		if (beginDate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));

			beginDate = calendar.getTime();
			logger.i("begin date:%s", DateUtil.getStringOfDate(beginDate));
		}
		return beginDate;
	}

	@Override
	public Date getEndDate() {
		if (endDate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getBeginDate());
			// The method moves 130 days past the begin date and snaps to the 1st of that month.
			// Stepping back one day gives the last day of the previous month. It then moves
			// forward to Saturday: a Tuesday (3) gets 4 days added, and a Saturday stays put.
			calendar.add(Calendar.DAY_OF_MONTH, 10 * 13);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// 获取当前的月的最后一天
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			calendar.add(Calendar.DAY_OF_MONTH, 7 - calendar.get(Calendar.DAY_OF_WEEK));

			endDate = calendar.getTime();
			logger.i("end date:%s", DateUtil.getStringOfDate(endDate));
		}
		return endDate;
	}

	@Override
	public Date addBeginDate(int month) {
		// This works like getBeginDate but is shifted by the given number of months from today's
		// month. It overwrites the cached beginDate. The cached endDate is left unchanged.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, month);
		calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));

		beginDate = calendar.getTime();
		return beginDate;
	}

	public Date getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(Date checkinDate) {
		this.checkinDate = checkinDate;
		// Clearing the check-in also drops the check-out, so a check-out never exists without a
		// check-in.
		if (null == checkinDate) {
			this.checkoutDate = null;
		}
		updateAllDayItems();
		if (getCalendarModelUpdateListener() != null) {
			getCalendarModelUpdateListener().onCalendarDidUpdated();
		}
	}

	public Date getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(Date checkoutDate) {
		this.checkoutDate = checkoutDate;
		updateAllDayItems();
		if (getCalendarModelUpdateListener() != null) {
			getCalendarModelUpdateListener().onCalendarDidUpdated();
		}
	}

	@Override
	public DayItem createDayItem(Date date) {
		DayItem aDayItem = new DayItem(date);
		return aDayItem;
	}

	@Override
	public void updateDayItemStatus(DayItem dayItem) {

		// The check-in and check-out flags are set independently of the status chosen below.
		dayItem.setCheckinDay(DateUtil.isSameDay(dayItem.getDate(), getCheckinDate()));
		dayItem.setCheckoutDay(DateUtil.isSameDay(dayItem.getDate(), getCheckoutDate()));

		// The first matching branch wins. A day outside its month is therefore hidden even when it
		// is in the past.
		if (!DateUtil.isSameMonth(dayItem.getMonth(), dayItem.getDate())) {// 不是当月，不可见
			dayItem.setStatus(DayItem.DayStatus.DayStatusINVisible);
		} else if (DateUtil.compareDate(dayItem.getDate(), new Date()) < 0) { // 小于今天，不可选
			dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
		} else if (DateUtil.isSameDay(dayItem.getDate(), getEndDate()) && getCheckinDate() == null) { // 终止日期
			dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
		} else if (getCheckinDate() != null && getCheckoutDate() != null) { // 选择了入住日期退房日期
			// Both ends are inclusive, so the check-in day, the check-out day and every day
			// between them become Selected.
			if (DateUtil.compareDate(dayItem.getDate(), getCheckinDate()) >= 0
					&& DateUtil.compareDate(dayItem.getDate(), getCheckoutDate()) <= 0) {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
			} else {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
			}

		} else if (getCheckinDate() != null) { // 选择了入住日期
			int result = DateUtil.compareDate(dayItem.getDate(), getCheckinDate());
			// When only a check-in exists, that single day is Selected and every other eligible
			// day stays Selectable.
			if (result == 0) {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
			} else {
				if (result < 0) {
					dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
				} else {
					dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);

				}
			}

		} else { // 其他一般情况-->可选
			dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);

		}

	}

	/**
	 * Recomputes every day in every month. Both setters call this, so its cost grows with the
	 * length of the range.
	 */
	protected void updateAllDayItems() {
		// 更新日历中的数据
		for (MonthItem aMonthItem : getMonthItems()) {
			for (DayItem aDayItem : aMonthItem.getDayItems()) {
				updateDayItemStatus(aDayItem);
			}
		}
	}
}
