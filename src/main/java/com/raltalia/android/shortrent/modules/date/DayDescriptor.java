/*
 * Describes one cell of a month grid: its date, whether it is shown, a price string, and the day
 * of month read from the date at construction. A null date leaves dayOfMonth at 0.
 */
package com.raltalia.android.shortrent.modules.date;

import java.util.Calendar;
import java.util.Date;

public class DayDescriptor {

    private Date date;
    private boolean visible;
    private int dayOfMonth;
    private String price;

    public Date getDate() {
        return date;
    }

    public boolean isVisible() {
        return visible;
    }

    public int dayOfMonth() {
        return dayOfMonth;
    }

    public String getPrice(){
        return price;
    }

    public DayDescriptor(Date date, boolean visible, String price) {
        this.date = date;
        this.visible = visible;
        this.price = price;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
}
