/*
 * Holds a start and an end date. Each getter assigns its field by parsing a date string through
 * TimeUtil.getDateByStr and returns that, while the setters store the given Date.
 */
package com.raltalia.android.shortrent.modules.date;

import com.raltalia.common.utils.TimeUtil;

import java.util.Date;

public class RoomCalendarInfo {
	private Date startDate;
	private Date endDate;
	public Date getStartDate() {
		this.startDate = TimeUtil.getDateByStr("2013-12-28");
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		this.endDate = TimeUtil.getDateByStr("2013-5-26");
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	} 
}
