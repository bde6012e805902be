package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.publishhouse.model.business.ProductInventoryModel;
import com.syvero.publishhouse.model.business.ProductListOrderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.CalendarController;
import unnamed.DateUtils;
import unnamed.DensityUtils;

/**
 * The months of the inventory calendar (DayPickerView), one SimpleMonthView each, from the month of
 * the first served inventory day to that of the last (or from the start time on before data
 * arrives). Each day shows its served price, or that it is closed, and its holiday; only days with
 * inventory can be chosen. The chosen days are kept per month (toKey) in an array with one slot
 * per day of the month; a tap adds or removes one day (in single mode it replaces the others),
 * and a drag marks the range from its first day to its last, which the picker then adds or
 * removes day by day. A prompt (showPriceMaintenance) is a band above the first month.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT_MONTH_COUNT = 12;

    /** A day of the calendar (month from 0, as in Calendar) with its inventory model, if any. */
    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = 1L;
        public int year;
        public int month;
        public int day;
        private TimeZone zone;
        private ProductInventoryModel model;

        public CalendarDay(int year, int month, int day, TimeZone zone) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.zone = zone == null ? TimeZone.getDefault() : zone;
        }

        public CalendarDay(CalendarDay other) {
            this(other.year, other.month, other.day, other.zone);
            this.model = other.model;
        }

        /** The key of a month in the chosen-days map. */
        public static String toKey(int year, int month) {
            return year + "-" + month;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public void updateYear(int year) {
            this.year = year;
        }

        public void updateMonth(int month) {
            this.month = month;
        }

        public void updateDay(int day) {
            this.day = day;
        }

        public Date getDate() {
            Calendar c = Calendar.getInstance(zone);
            c.clear();
            c.set(year, month, day);
            return c.getTime();
        }

        public ProductInventoryModel getModel() {
            return model;
        }

        void setModel(ProductInventoryModel model) {
            this.model = model;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay other = (CalendarDay) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 32 + day;
        }

        /** yyyy-MM-dd, as the inventory days are dated. */
        @Override
        public String toString() {
            return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        }
    }

    /** The first and the last day of a drag (or of a given range). */
    public static class SelectedRange<K> implements Serializable {
        private static final long serialVersionUID = 1L;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    private final Context context;
    private final CalendarController controller;
    private TimeZone zone;
    private Time startTime;
    private int monthCount = DEFAULT_MONTH_COUNT;
    private final Map<String, ProductInventoryModel> models = new HashMap<>();
    private List<ProductListOrderModel> orders = new ArrayList<>();
    private final HashMap<String, CalendarDay[]> selected = new HashMap<>();
    private final SelectedRange<CalendarDay> range = new SelectedRange<>();
    private boolean cancelMode;
    private boolean multiMode;
    private String currencySymbol = "¥";
    private String promptTitle;
    private String promptSubTitle;

    final int bandHeight = DensityUtils.dipToPx(33.0F);
    final int titleHeight = DensityUtils.dipToPx(40.0F);
    final int weekHeight = DensityUtils.dipToPx(24.0F);
    final int rowHeight = DensityUtils.dipToPx(56.0F);

    public SimpleMonthAdapter(Context context, CalendarController controller, TypedArray typedArray, String timeZone) {
        this.context = context;
        this.controller = controller;
        setTimeZone(timeZone);
    }

    public void setTimeZone(String timeZone) {
        zone = timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        if (startTime == null) {
            startTime = new Time(zone.getID());
            startTime.setToNow();
        }
    }

    public void setStartTime(Time time) {
        startTime = time;
        notifyDataSetChanged();
    }

    public Time getStartTime() {
        return startTime;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCurrencySymbol(String symbol) {
        currencySymbol = symbol == null ? "" : symbol;
        notifyDataSetChanged();
    }

    /** Shows the served days and spans the months from the first of them to the last. */
    public void setProductData(List<ProductInventoryModel> list) {
        models.clear();
        String first = null;
        String last = null;
        if (list != null) {
            for (ProductInventoryModel model : list) {
                String date = model == null ? null : dateOf(model.getDate());
                if (date == null) {
                    continue;
                }
                models.put(date, model);
                if (first == null || date.compareTo(first) < 0) {
                    first = date;
                }
                if (last == null || date.compareTo(last) > 0) {
                    last = date;
                }
            }
        }
        if (first != null) {
            Time start = new Time(zone.getID());
            start.set(1, Integer.parseInt(first.substring(5, 7)) - 1, Integer.parseInt(first.substring(0, 4)));
            startTime = start;
            monthCount = (Integer.parseInt(last.substring(0, 4)) - start.year) * 12
                    + Integer.parseInt(last.substring(5, 7)) - 1 - start.month + 1;
        }
        // the chosen days now carry the new models
        for (CalendarDay[] days : selected.values()) {
            for (CalendarDay day : days) {
                if (day != null) {
                    day.setModel(models.get(day.toString()));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOrderData(List<ProductListOrderModel> list) {
        orders = list == null ? new ArrayList<ProductListOrderModel>() : list;
        notifyDataSetChanged();
    }

    public void showPriceMaintenance(String title, String subTitle) {
        promptTitle = title;
        promptSubTitle = subTitle;
        notifyDataSetChanged();
    }

    String getPromptText() {
        return promptSubTitle == null || promptSubTitle.length() == 0 ? promptTitle : promptTitle + "  " + promptSubTitle;
    }

    private static String dateOf(String date) {
        return date == null || date.length() < 10 ? null : date.substring(0, 10);
    }

    CalendarDay dayOf(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay(year, month, day, zone);
        calendarDay.setModel(models.get(calendarDay.toString()));
        return calendarDay;
    }

    /** Only days the server sent inventory for can be chosen. */
    public boolean canSelect(CalendarDay day) {
        return day != null && models.containsKey(day.toString());
    }

    /** The orders matched onto the day's model, or else those given by setOrderData that cover it. */
    int orderCount(CalendarDay day) {
        if (day.getModel() != null && day.getModel().getOrders() != null) {
            return day.getModel().getOrders().size();
        }
        int count = 0;
        String date = day.toString();
        for (ProductListOrderModel order : orders) {
            if (order.getDays() != null && order.getDays().contains(date)) {
                count++;
            }
        }
        return count;
    }

    /** Chosen, or inside the drag that is going on (unless the drag removes days). */
    boolean isSelected(CalendarDay day) {
        CalendarDay first = range.getFirst();
        CalendarDay last = range.getLast();
        if (first != null && last != null) {
            Date date = day.getDate();
            boolean forward = DateUtils.compareDates(first.getDate(), last.getDate()) <= 0;
            Date from = forward ? first.getDate() : last.getDate();
            Date to = forward ? last.getDate() : first.getDate();
            if (DateUtils.compareDates(date, from) >= 0 && DateUtils.compareDates(date, to) <= 0 && canSelect(day)) {
                return !cancelMode;
            }
        }
        return DateUtils.isDaySelected(day, selected);
    }

    public HashMap<String, CalendarDay[]> getSelectedArray() {
        return selected;
    }

    public void putSelectedCalendarDay(String key, CalendarDay day) {
        ProductInventoryModel model = models.get(day.toString());
        if (model == null) {
            return;
        }
        day.setModel(model);
        CalendarDay[] days = selected.get(key);
        if (days == null) {
            days = new CalendarDay[DateUtils.daysInMonth(day.month, day.year)];
            selected.put(key, days);
        }
        days[day.day - 1] = day;
        notifyDataSetChanged();
    }

    public void removeSelectedCalendarDay(String key, CalendarDay day) {
        CalendarDay[] days = selected.get(key);
        if (days == null) {
            return;
        }
        days[day.day - 1] = null;
        boolean empty = true;
        for (CalendarDay d : days) {
            empty &= d == null;
        }
        if (empty) {
            selected.remove(key);
        }
        notifyDataSetChanged();
    }

    /** Drops every chosen day. */
    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void setIsSelectedCancelMode(boolean cancelMode) {
        this.cancelMode = cancelMode;
    }

    public boolean isSelectedCancelModel() {
        return cancelMode;
    }

    public void setMoveFirstDay(CalendarDay day) {
        range.setFirst(day);
        range.setLast(null);
    }

    public void setMoveLastDay(CalendarDay day) {
        if (range.getFirst() != null && !day.equals(range.getLast())) {
            range.setLast(day);
            notifyDataSetChanged();
        }
    }

    /** The range of the drag going on (or given by setSelectedDays). */
    public SelectedRange<CalendarDay> getSelectedDays() {
        return range;
    }

    public void setSelectedDays(Date start, Date end) {
        range.setFirst(dayOf(start));
        range.setLast(dayOf(end));
        notifyDataSetChanged();
    }

    private CalendarDay dayOf(Date date) {
        Calendar c = Calendar.getInstance(zone);
        c.setTime(date);
        return dayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** Ends the drag's range; the chosen days stay. */
    public void clearSelectedDays() {
        range.setFirst(null);
        range.setLast(null);
        notifyDataSetChanged();
    }

    /** A tap on a day adds it to the chosen days or takes it out; in single mode it is the only one. */
    public void onDayClick(SimpleMonthView view, CalendarDay day) {
        if (!canSelect(day)) {
            return;
        }
        String key = CalendarDay.toKey(day.year, day.month);
        if (DateUtils.isDaySelected(day, selected)) {
            removeSelectedCalendarDay(key, day);
        } else {
            if (!multiMode) {
                selected.clear();
            }
            putSelectedCalendarDay(key, new CalendarDay(day));
        }
        if (controller != null) {
            controller.onDayOfMonthSelected(day.year, day.month, day.day);
        }
    }

    boolean isShow(int position) {
        return position == 0 && promptTitle != null;
    }

    private int yearAt(int position) {
        return startTime.year + (startTime.month + position) / 12;
    }

    private int monthAt(int position) {
        return (startTime.month + position) % 12;
    }

    static int leadingBlanks(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    static int rows(int year, int month) {
        return (leadingBlanks(year, month) + DateUtils.daysInMonth(month, year) + 6) / 7;
    }

    /** The height of a month row: the prompt band, title, week names and one row per week. */
    public int getPositionViewHeight(int position) {
        return (isShow(position) ? bandHeight : 0) + titleHeight + weekHeight
                + rows(yearAt(position), monthAt(position)) * rowHeight;
    }

    /** The distance from the top of the months to the bottom of the given month. */
    public int getBeforePositionTotalHeight(int position) {
        int total = 0;
        for (int i = 0; i <= position && i < getItemCount(); i++) {
            total += getPositionViewHeight(i);
        }
        return total;
    }

    String priceText(ProductInventoryModel model) {
        if (model.getStatus() == ProductInventoryModel.STATUS_CLOSED) {
            return "关房";
        }
        return model.getPrice() == null ? "" : currencySymbol + model.getPrice();
    }

    @Override
    public int getItemCount() {
        return Math.max(monthCount, 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(parent.getContext(), this);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SimpleMonthView) holder.itemView).bind(yearAt(position), monthAt(position), isShow(position));
    }
}
