/*
 * Keeps the chosen check-in and check-out dates and computes a status for every day in a run of
 * months that starts on the Sunday on or before the first of the current month. Begin and end
 * dates are computed lazily and cached, and addBeginDate can replace the begin date. Each date
 * setter re-runs updateDayItemStatus over all day items and then notifies the update listener, so
 * the views read fresh statuses.
 */
package com.raltalia.landlord.calendar.userschedule.model;

import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.Logger;
import com.raltalia.landlord.calendar.beans.DayItem;
import com.raltalia.landlord.calendar.beans.MonthItem;
import com.raltalia.landlord.calendar.model.CalendarBaseModel;

import java.util.Calendar;
import java.util.Date;

public class UserScheduleCalendarModel extends  CalendarBaseModel {
    
    private Logger logger = new Logger(UserScheduleCalendarModel.class);
    
    /**
     * Stays null until first requested; getEndDate relies on it.
     */
    protected Date beginDate = null;
    protected Date endDate = null;
    
    private Date checkinDate;
    private Date checkoutDate;
    
    public UserScheduleCalendarModel() {
    	
    }
    
    public UserScheduleCalendarModel(Date checkinDate, Date checkoutDate) {
    	this.checkinDate = checkinDate;
    	this.checkoutDate = checkoutDate;
    	this.initMonthData();
    }
    
    @Override
    public Date getBeginDate() {
        // Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so 4 − 1 = 3 days are subtracted
        // to reach the Sunday before; a 1st that falls on Sunday stays put. The time of day from
        // now is kept.
        if(this.beginDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_MONTH, -(dayOfWeek- Calendar.SUNDAY));
            this.beginDate = calendar.getTime();
            logger.i("begin date:%s", DateUtil.getStringOfDate(this.beginDate));
        }
        return this.beginDate;
    }
    
    
    @Override
    public Date getEndDate() {
        if(this.endDate == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(this.getBeginDate());
            // From that point the date moves to the last day of the previous month and then
            // forward to its Saturday. Example: landing in August gives July 31; if that is a
            // Thursday (5), adding 7 − 5 = 2 ends on Saturday, August 2.
            calendar.add(Calendar.DAY_OF_MONTH, 210); // add 30 weeks
            
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - day);
            
            this.endDate = calendar.getTime();
            logger.i("end date:%s", DateUtil.getStringOfDate(this.endDate));

        }
        return this.endDate;
    }

    @Override
    public Date addBeginDate(int index){
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTime(new Date());
    	calendar.set(Calendar.DAY_OF_MONTH, 1);
    	
    	// Shifts the first of the current month by index months before stepping back to Sunday;
    	// for example, index 2 starts from the first of the month after next. The cached endDate
    	// is left unchanged.
    	calendar.add(Calendar.MONTH, index);
    
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, -(dayOfWeek- Calendar.SUNDAY));
    	this.beginDate = calendar.getTime();
        return this.beginDate;
	}
    
	public Date getCheckinDate() {
		return checkinDate;
	}

	public void setCheckinDate(Date checkinDate) {
		this.checkinDate = checkinDate;
		// Clearing check-in also clears check-out, so a check-out never remains without a check-in
		// through this setter.
		if(checkinDate == null) {
			this.checkoutDate = null;
		}
		this.updateAllDayItems();
		if(this.getCalendarModelUpdateListener() != null) {
			this.getCalendarModelUpdateListener().onCalendarDidUpdated();
		}
	}

	public Date getCheckoutDate() {
		return checkoutDate;
	}

	public void setCheckoutDate(Date checkoutDate) {
		this.checkoutDate = checkoutDate;
		this.updateAllDayItems();
		if(this.getCalendarModelUpdateListener() != null) {
			this.getCalendarModelUpdateListener().onCalendarDidUpdated();
		}
	}

	@Override
	public DayItem createDayItem(Date date) {
		DayItem aDayItem = new DayItem(date);
		
		return aDayItem;
	}

	@Override
	public void updateDayItemStatus(DayItem dayItem) {
		// The check-in and check-out flags are set on every item before any status branch.
		dayItem.setCheckinDay(DateUtil.isSameDay(dayItem.getDate(), this.getCheckinDate()));
		dayItem.setCheckoutDay(DateUtil.isSameDay(dayItem.getDate(), this.getCheckoutDate()));
		
		// 日期是前一个月或者后一个月
		if(!DateUtil.isSameMonth(dayItem.getMonth(), dayItem.getDate())) {
			dayItem.setStatus(DayItem.DayStatus.DayStatusINVisible);
		} 
		// 日期已经过去
		else if(DateUtil.compareDate(dayItem.getDate(), new Date()) < 0) {
			dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
		} 
		// 日期等于结束日期且未选入住日期
		else if(DateUtil.isSameDay(dayItem.getDate(), this.getEndDate()) && this.getCheckinDate() == null) { 
			dayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
		} 
		// 选择区域
		else if(this.getCheckinDate() != null && this.getCheckoutDate() != null) { 
			// Both bounds are inclusive; with check-in on the 10th and check-out on the 14th, days
			// 10 through 14 are Selected.
			if(DateUtil.compareDate(dayItem.getDate(), this.getCheckinDate()) >= 0 
					&& DateUtil.compareDate(dayItem.getDate(), this.getCheckoutDate()) <= 0) {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
			} else {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
			}
		} else if(this.getCheckinDate() != null) {		// 单独选择checkindate
			int result = DateUtil.compareDate(dayItem.getDate(), this.getCheckinDate());
			if(result == 0) {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
			} else if(result < 0) {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
			} else {
				dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
			}
		} else { // 其他日期 都是可选状态
			dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
		}
	}

	protected void updateAllDayItems() {
		// Visits every day of every month, and runs on each date change.
		for(MonthItem aMonthItem : this.getMonthItems()) {
			for(DayItem aDayItem : aMonthItem.getDayItems()) {
				this.updateDayItemStatus(aDayItem);
			}
		}
	}

}
