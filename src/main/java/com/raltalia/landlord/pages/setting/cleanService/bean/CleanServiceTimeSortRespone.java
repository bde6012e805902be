/*
 * Holds a tip string and the bookable service slots, grouped as a list of days that each carry
 * their own hour slots.
 */
package com.raltalia.landlord.pages.setting.cleanService.bean;

import java.io.Serializable;
import java.util.List;

public class CleanServiceTimeSortRespone implements Serializable{

    private String tips;
    /**
     * One entry per day, in the order of the JSON array; null if the response omits the list.
     */
    private List<DaysItem> listSlotDays;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<DaysItem> getListSlotDays() {
        return listSlotDays;
    }

    public void setListSlotDays(List<DaysItem> listSlotDays) {
        this.listSlotDays = listSlotDays;
    }

    @Override
    public String toString() {
        return "CleanServiceTimeSortRespone{" +
                "tips='" + tips + '\'' +
                ", listSlotDays=" + listSlotDays +
                '}';
    }
}
