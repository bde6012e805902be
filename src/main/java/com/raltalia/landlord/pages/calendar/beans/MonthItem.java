/*
 * Groups the DayItems of one displayed month with its position in the calendar and first or last
 * flags. getIndexOfDate scans that list to find where a given day sits.
 */
package com.raltalia.landlord.pages.calendar.beans;

import com.raltalia.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 月的数据
 */
public class MonthItem {
  // 日历中第几个月
  private int month;
  // 是否是第一个月
  private boolean isFirstMonthItem;
  // 是否是最后一个月
  private boolean isLastMonthItem;
  // 月的数据
  private ArrayList<DayItem> dayItems;

    /**
     * Its format is set by callers, and toString omits it.
     */
    private  String yearMonth;

  /**
   * Linear scan comparing with DateUtil.isSameDay, so the time of day is irrelevant. Returns the
   * first matching index, or -1 when no day matches. For example, a date equal to the third item's
   * day gives 2. dayItems must be set before calling.
   */
  public int getIndexOfDate(Date date) {
    int index = -1;
    for (int i = 0; i < dayItems.size(); i++) {
      DayItem aDayItem = dayItems.get(i);
      if (DateUtil.isSameDay(aDayItem.getDate(), date)) {
        index = i;
        break;
      }
    }
    return index;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public boolean isFirstMonthItem() {
    return isFirstMonthItem;
  }

  public void setFirstMonthItem(boolean firstMonthItem) {
    this.isFirstMonthItem = firstMonthItem;
  }

  public boolean isLastMonthItem() {
    return isLastMonthItem;
  }

  public void setLastMonthItem(boolean lastMonthItem) {
    this.isLastMonthItem = lastMonthItem;
  }

  /**
   * Returns the stored list itself, so a caller's changes to it alter this month.
   */
  public ArrayList<DayItem> getDayItems() {
    return dayItems;
  }

  public void setDayItems(ArrayList<DayItem> dayItems) {
    this.dayItems = dayItems;
  }

  public String getYearMonth() {
    return yearMonth;
  }

  public void setYearMonth(String yearMonth) {
    this.yearMonth = yearMonth;
  }

  @Override
  public String toString() {
    return
        "MonthItem{month=" + month +
            ", isFirstMonthItem=" + isFirstMonthItem +
            ", isLastMonthItem=" + isLastMonthItem +
            ", dayItems=" + dayItems +
            '}';
  }
}
