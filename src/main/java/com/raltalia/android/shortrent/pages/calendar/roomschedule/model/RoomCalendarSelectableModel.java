/*
 * Drives the selectable room calendar, where check-in is picked first and check-out after it.
 * setCheckinDate scans forward from the day after check-in while days are rentable and keeps the
 * first non-rentable day as an upper bound. isAvailableOnDate and updateDayItemStatus combine that
 * bound with the check-in and check-out dates to give each day item a status. The bound is reset
 * on each setCheckinDate call, so check-in has to be set through that method before items are
 * refreshed.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.model;

import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class RoomCalendarSelectableModel extends RoomCalendarModel {
    
    /** 记录设置checkin后，向后查找遇到的第一个无房日期 */
    private Date firstOOSDateAfterSetCheckin;
    
    public RoomCalendarSelectableModel(long roomId, Date checkinDate, Date checkoutDate) {
        super(roomId, checkinDate, checkoutDate);
    }
    
    /**
     * 未选入住日期时，返回该日是否有房；
     * 已选入住日期时，该日须不早于入住日、不晚于入住后第一个无房日，且前一天有房，才可选。
     */
    private boolean isAvailableOnDate(Date date) 
    {
        boolean result = false;
        
        RoomCalendarDayInfo calendarDayInfo = getCalendarDayInfoAt(date);
        // This test keeps calendarDayInfo from being dereferenced when no check-in is set and the
        // day has no info; that case returns false.
        if ((getCheckinDate()!=null) || (calendarDayInfo!=null))
        {
            if (getCheckinDate()==null)
            {
                result = calendarDayInfo.isRent();
            }
            else if (getCheckinDate()!=null)
            {
                // 退房日只能落在入住日与其后第一个无房日之间，并以前一天是否有房为准
                if (( DateUtil.compareDate(date, getCheckinDate())>=0) &&
                        ((firstOOSDateAfterSetCheckin==null) || (DateUtil.compareDate(date, firstOOSDateAfterSetCheckin)<=0)))
                {
                    // A day is judged by the night before it: with check-in on day D, D+1 and D+2
                    // rentable and D+3 not, the bound is D+3; D+3 passes because D+2 is rentable,
                    // and D+4 fails because it lies past the bound.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    calendarDayInfo = getCalendarDayInfoAt(calendar.getTime());
                    if ((calendarDayInfo ==null) || (!calendarDayInfo.isRent()))
                    {
                        result = false;
                    }
                    else
                    {
                        result = true;
                    }
                }
            }
            else
            {
                result = true;
            }
        }
        
        return result;
    }
    
    @Override
    public void setCheckinDate(Date checkinDate) {
        firstOOSDateAfterSetCheckin = null; 
        if (checkinDate!=null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(checkinDate);
            RoomCalendarDayInfo info;
            do  
            {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                info = getCalendarDayInfoAt(calendar.getTime());
                // A day with no loaded info ends the scan with the bound still null.
                if (info == null)
                {
                    super.setCheckinDate(checkinDate);
                    
                    return;
                }
            }while(info.isRent());
            firstOOSDateAfterSetCheckin = calendar.getTime();
        }
        super.setCheckinDate(checkinDate);
    }
    
    @Override
    public void updateDayItemStatus(DayItem dayItem) {        
        super.updateDayItemStatus(dayItem);         
        RoomCalendarDayItem roomDayItem = (RoomCalendarDayItem)dayItem;
        // Cells from the neighbouring month are hidden whatever the selection.
        if (!DateUtil.isSameMonth(dayItem.getMonth(), dayItem.getDate())) {
            dayItem.setStatus(DayItem.DayStatus.DayStatusINVisible);
        }
        else { 
            // Days without info are unselectable before check-in, become selectable while only
            // check-in is set if the night before is available, and once check-out is set only the
            // check-out day is marked selected; in the other cases they keep the base status.
            if (roomDayItem.getDayInfo() == null) {
                if (getCheckinDate()==null) {
                	roomDayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
                }
                else if (getCheckinDate()!=null && getCheckoutDate() == null)
                {
                    if (isAvailableOnDate(dayItem.getDate())){
                        dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
                    }
                }
                else if (getCheckoutDate()!=null && DateUtil.isSameDay(getCheckoutDate(), dayItem.getDate())){
                    roomDayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
                }
            }
            else {
                
                // With both dates set, check-in through check-out inclusive is selected and every
                // other day with info is selectable.
                if (getCheckinDate()!=null && getCheckoutDate()!=null) {
                    if (DateUtil.compareDate(getCheckinDate(), dayItem.getDate())<=0 &&
                        DateUtil.compareDate(getCheckoutDate(), dayItem.getDate())>=0) {
                        dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);    
                    }
                    else {
                        dayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
                    }
                }
                else {
                    if (getCheckinDate()!=null && DateUtil.isSameDay(getCheckinDate(), dayItem.getDate())) {
                        dayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
                    }
                    else {
                        dayItem.setStatus(isAvailableOnDate(dayItem.getDate())? 
                                DayItem.DayStatus.DayStatusSelectable:DayItem.DayStatus.DayStatusUnSelectable);
                    }
                }                
            }
        }
    }
}
