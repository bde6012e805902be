/*
 * One day of bookable slots: the day's own description and the hour slots offered within it,
 * nested inside CleanServiceTimeSortRespone.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;
import java.util.List;

public class DaysItem implements Serializable{
    private DayItemObj slotDayItem;
    /**
     * Hour slots for this day only; each HourObj carries its own timestamp, label, status and
     * amount.
     */
    private List<HourObj> listSlotHours;

    public DayItemObj getSlotDayItem() {
        return slotDayItem;
    }

    public void setSlotDayItem(DayItemObj slotDayItem) {
        this.slotDayItem = slotDayItem;
    }

    public List<HourObj> getListSlotHours() {
        return listSlotHours;
    }

    public void setListSlotHours(List<HourObj> listSlotHours) {
        this.listSlotHours = listSlotHours;
    }

    @Override
    public String toString() {
        return "DaysItem{" +
                "slotDayItem=" + slotDayItem +
                ", listSlotHours=" + listSlotHours +
                '}';
    }
}
