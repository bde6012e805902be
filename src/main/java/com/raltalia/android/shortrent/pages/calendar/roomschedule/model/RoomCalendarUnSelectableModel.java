/*
 * Gives each day of a display-only room calendar its status from the booked check-in and check-out
 * dates, after the base model has set one. The day's date comes from parsing its day info string
 * rather than from the item's own date.
 */
package com.raltalia.android.shortrent.pages.calendar.roomschedule.model;

import android.util.Log;

import com.raltalia.android.shortrent.beans.room.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.pages.calendar.base.beans.DayItem;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.beans.RoomCalendarDayItem;
import com.raltalia.common.utils.DateUtil;

import java.util.Date;

public class RoomCalendarUnSelectableModel extends RoomCalendarModel {

    public RoomCalendarUnSelectableModel(long roomId, Date checkinDate, Date checkoutDate) {
        super(roomId, checkinDate, checkoutDate);
    }
    
    @Override
    public void updateDayItemStatus(DayItem dayItem) {        
        super.updateDayItemStatus(dayItem);  
        
        RoomCalendarDayItem roomDayItem = (RoomCalendarDayItem)dayItem;
        
        RoomCalendarDayInfo dayInfo = roomDayItem.getDayInfo();
        
        Date date = null;
        if (dayInfo!=null) {
            date = DateUtil.parseDate(dayInfo.getDate());
        }
        Log.i("mayixxxx", "date:"+date+",dayInfo:"+dayInfo);
        
        // Days without info are always unselectable; with both dates set, days from check-in
        // through check-out inclusive are selected and all others unselectable.
        if (roomDayItem.getDayInfo() == null) {
            roomDayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
        }
        else {
            
            if (getCheckinDate()!=null && getCheckoutDate()!=null) {
                if (DateUtil.compareDate(getCheckinDate(), date)<=0 &&
                    DateUtil.compareDate(getCheckoutDate(), date)>=0) {
                    roomDayItem.setStatus(DayItem.DayStatus.DayStatusSelected);    
                }
                else {
                    roomDayItem.setStatus(DayItem.DayStatus.DayStatusUnSelectable);
                }
            }
            else {
                // With only check-in set, that day alone is selected and every other day with info
                // is marked selectable.
                if (getCheckinDate()!=null && DateUtil.isSameDay(getCheckinDate(), date)) {
                	roomDayItem.setStatus(DayItem.DayStatus.DayStatusSelected);
                }
                else {
                	roomDayItem.setStatus(DayItem.DayStatus.DayStatusSelectable);
                }
            }                
        }
    }
}
