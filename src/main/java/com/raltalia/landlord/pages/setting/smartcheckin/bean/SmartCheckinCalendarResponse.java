package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import com.raltalia.landlord.beans.RoomCalendarDayInfo;

import java.io.Serializable;

/**
 * 智能入住日历response: the window of days that can be picked (startDate to endDate, as
 * DateUtil.parseDate reads them) and the info of each day.
 */
public class SmartCheckinCalendarResponse implements Serializable {
    private SmartCheckinCalendarObj calendarObj;

    public SmartCheckinCalendarObj getCalendarObj() {
        return calendarObj;
    }

    public static class SmartCheckinCalendarObj implements Serializable {
        private String startDate;
        private String endDate;
        private RoomCalendarDayInfo[] items;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public RoomCalendarDayInfo[] getItems() {
            return items == null ? new RoomCalendarDayInfo[0] : items;
        }
    }
}
