/*
 * One calendar day. The constructor derives the day of month and day of week once from the date,
 * using the default Calendar, which means the default time zone and locale. Status, check-in and
 * check-out flags, and month are set afterwards by the caller, so status stays null until
 * setStatus is called.
 */
package com.raltalia.landlord.pages.calendar.beans;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

// 天的数据，可选，不可选，选中
public class DayItem implements Serializable {
  private Date date;
  private DayStatus status;
  private int dayOfMonth;
  /**
   * Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday.
   */
  private int dayOfWeek;
  private boolean isCheckinDay;
  private boolean isCheckoutDay;
  /**
   * Not derived from the date and left out of toString; it holds whatever the caller sets, and 0
   * until then.
   */
  private int month;

  public DayItem(Date date) {
    this.date = date;
    init();
  }

  public Date getDate() {
    return date;
  }

  public DayStatus getStatus() {
    return status;
  }

  public void setStatus(DayStatus status) {
    this.status = status;
  }

  public int getDayOfMonth() {
    return dayOfMonth;
  }

  public int getDayOfWeek() {
    return dayOfWeek;
  }

  public boolean isCheckinDay() {
    return isCheckinDay;
  }

  public void setCheckinDay(boolean checkinDay) {
    isCheckinDay = checkinDay;
  }

  public boolean isCheckoutDay() {
    return isCheckoutDay;
  }

  public void setCheckoutDay(boolean checkoutDay) {
    isCheckoutDay = checkoutDay;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  private void init() {
    // The date must be non-null, because setTime dereferences it. In another time zone, the same
    // instant can yield a different dayOfMonth.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    this.dayOfMonth = calendar.get(Calendar.DATE);
    this.dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

  }

  @Override
  public String toString() {
    return "DayItem{" +
        "date=" + date +
        ", status=" + status +
        ", dayOfMonth=" + dayOfMonth +
        ", dayOfWeek=" + dayOfWeek +
        ", isCheckinDay=" + isCheckinDay +
        ", isCheckoutDay=" + isCheckoutDay +
        '}';
  }

  public enum DayStatus {
    DayStatusINVisible, DayStatusUnSelectable, DayStatusSelectable, DayStatusSelected
  }
}
