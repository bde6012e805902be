/*
 * One adapter holds all date state for the month list: the start day and optional end day, the
 * night statuses and price labels (both indexed by days after the start), and the selected pair.
 * Each SimpleMonthView is bound with its year, month and this adapter, which answers the per-day
 * questions (isEnabled, isBookable, getDesc, isSelected) and takes taps in onDayClick. Taps change
 * the selection, refresh every month and report to the controller. The setters that change the
 * lists or flags shown refresh the views; updateRange and select do not.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.view.SimpleMonthView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The months of the day picker (DayPickerView), one SimpleMonthView each, from the start date's
 * month on. Days before the start, after the end, or whose status is not bookable (status 1 is
 * bookable) can't be tapped. The first tap picks a day (controller.onDayOfMonthSelected); the
 * second closes the range (onDateRangeSelected) when every night in it is bookable, and a third
 * starts again. Months are 0-based, as in Calendar.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {

    /**
     * One day in milliseconds, used to turn the gap between two midnights into a day count.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context context;
    private final CalendarController controller;
    private final TimeZone zone;
    private CalendarDay start;
    private CalendarDay end;
    private List<Integer> inventory;
    private List<String> priceDesc;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    private boolean rangeSelectable = true;
    private boolean selectable = true;
    private boolean highlightToday = true;
    /**
     * Six months are shown until an end date or setMonthCount sets another count.
     */
    private int monthCount = 6;

    public SimpleMonthAdapter(Context context, CalendarController controller, TypedArray typedArray, Date start, Date end, TimeZone zone) {
        this.context = context;
        this.controller = controller;
        // A null zone falls back to the device default; the zone is used for today and for
        // stepping through nights.
        this.zone = zone == null ? TimeZone.getDefault() : zone;
        updateRange(start, end);
    }

    public SimpleMonthAdapter(Context context, CalendarController controller, TypedArray typedArray, Date start,
                              List<Integer> inventory, List<String> priceDesc, TimeZone zone) {
        this(context, controller, typedArray, start, null, zone);
        setInventoryAndPrice(inventory, priceDesc);
    }

    public SimpleMonthAdapter(Context context, CalendarController controller, TypedArray typedArray, Date start,
                              List<Integer> inventory, List<String> priceDesc, Date checkIn, Date checkOut, TimeZone zone) {
        this(context, controller, typedArray, start, inventory, priceDesc, zone);
        select(checkIn, checkOut);
    }

    public void updateRange(Date start, Date end) {
        // With no start date today is day 0, so offsets and month positions count from now.
        this.start = start == null ? new CalendarDay(System.currentTimeMillis()) : new CalendarDay(start.getTime());
        this.end = end == null ? null : new CalendarDay(end.getTime());
        // The months from start to end, both included: start month 2 of one year and end month 4
        // of the next give 12 + 4 - 2 + 1 = 15. A null end keeps the previous count.
        if (this.end != null) {
            monthCount = (this.end.year - this.start.year) * 12 + this.end.month - this.start.month + 1;
        }
    }

    public void updateInventory(Date start, List<Integer> inventory, List<String> priceDesc) {
        // Keeps the current end day while the start moves, then swaps the lists, which also
        // refreshes the views.
        updateRange(start, end == null ? null : end.getDate());
        setInventoryAndPrice(inventory, priceDesc);
    }

    public void updateInventoryWithRange(Date start, List<Integer> inventory, List<String> priceDesc, Date checkIn, Date checkOut) {
        updateInventory(start, inventory, priceDesc);
        // select runs after the refresh in updateInventory and does not notify on its own.
        select(checkIn, checkOut);
    }

    private void select(Date checkIn, Date checkOut) {
        selectedDays.setFirst(checkIn == null ? null : new CalendarDay(checkIn.getTime()));
        selectedDays.setLast(checkOut == null ? null : new CalendarDay(checkOut.getTime()));
    }

    public void setInventoryAndPrice(List<Integer> inventory, List<String> priceDesc) {
        this.inventory = inventory;
        this.priceDesc = priceDesc;
        notifyDataSetChanged();
    }

    public void setRangeSelectable(boolean rangeSelectable) {
        this.rangeSelectable = rangeSelectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setHighlightToday(boolean highlightToday) {
        this.highlightToday = highlightToday;
    }

    public boolean isHighlightToday() {
        return highlightToday;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
        notifyDataSetChanged();
    }

    public Pair<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public Time getToday() {
        Time today = new Time(zone.getID());
        today.setToNow();
        return today;
    }

    /** Days from the start day to day (negative before it). */
    private int offset(CalendarDay day) {
        // Rounded rather than cut off because both are local midnights and a daylight-saving
        // change can make the gap 23 or 25 hours; 47 hours still counts as 2 days.
        return (int) Math.round((day.getDate().getTime() - start.getDate().getTime()) / (double) DAY);
    }

    /** The status of the night of day: 1 bookable; without statuses every day is. */
    private boolean bookable(CalendarDay day) {
        int i = offset(day);
        // Entry i is the night starting i days after the start; a day outside the list, a null
        // entry or any status other than 1 is not bookable.
        return inventory == null || (i >= 0 && i < inventory.size() && inventory.get(i) != null && inventory.get(i) == 1);
    }

    public boolean isEnabled(CalendarDay day) {
        // Days before the start or after the end day are disabled; the end day itself stays
        // enabled, so a range can end on it.
        return selectable && offset(day) >= 0 && (end == null || day.getDate().getTime() <= end.getDate().getTime());
    }

    public boolean isBookable(CalendarDay day) {
        return isEnabled(day) && bookable(day);
    }

    public String getDesc(CalendarDay day) {
        int i = offset(day);
        // Gives null for days outside the price list: offset 10 with 7 labels returns null.
        return priceDesc == null || i < 0 || i >= priceDesc.size() ? null : priceDesc.get(i);
    }

    public boolean isSelected(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        if (first == null) {
            return false;
        }
        if (last == null) {
            return first.equals(day);
        }
        long t = day.getDate().getTime();
        // Ordered with min and max because the closing day may come before the first, so a range
        // tapped backwards still covers every day between.
        long a = Math.min(first.getDate().getTime(), last.getDate().getTime());
        long b = Math.max(first.getDate().getTime(), last.getDate().getTime());
        return t >= a && t <= b;
    }

    /** A tap on a day of a month view. */
    public void onDayClick(CalendarDay day) {
        if (!isEnabled(day)) {
            return;
        }
        CalendarDay first = selectedDays.getFirst();
        // Second tap: the range closes only when ranges are allowed, just a first day is set, the
        // new day differs from it and every night between is bookable. The later day's own night
        // isn't checked, since it is the departure.
        if (rangeSelectable && first != null && selectedDays.getLast() == null && !first.equals(day) && nightsBookable(first, day)) {
            selectedDays.setLast(day);
            notifyDataSetChanged();
            if (controller != null) {
                controller.onDateRangeSelected(selectedDays);
                controller.onSelected();
            }
            return;
        }
        // Any other tap, including a third one after a closed range or a second one that failed
        // the checks above, starts over and needs the day's own night to be bookable; an
        // unbookable day leaves the selection as it was.
        if (!bookable(day)) {
            return;
        }
        selectedDays.setFirst(day);
        selectedDays.setLast(null);
        notifyDataSetChanged();
        if (controller != null) {
            controller.onDayOfMonthSelected(day.year, day.month, day.day);
        }
    }

    /** Every night from the earlier day up to (not including) the later one is bookable. */
    private boolean nightsBookable(CalendarDay a, CalendarDay b) {
        CalendarDay from = a.getDate().before(b.getDate()) ? a : b;
        // Nights come from the offset gap in either tap order: days 3 and 6 give 3 nights,
        // checking offsets 3, 4 and 5.
        int days = Math.abs(offset(b) - offset(a));
        // Steps one calendar day at a time in the adapter's zone instead of adding DAY
        // milliseconds.
        Calendar c = Calendar.getInstance(zone);
        c.setTime(from.getDate());
        for (int i = 0; i < days; i++) {
            if (!bookable(new CalendarDay(c.getTimeInMillis()))) {
                return false;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // A negative count, from setMonthCount or an end before the start, shows no months.
        return Math.max(monthCount, 0);
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView view = new SimpleMonthView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        // Position counts months after the start month, and the division carries into the year:
        // start month 10 at position 3 gives 13, bound as month 1 of the next year.
        int month = start.month + position;
        ((SimpleMonthView) holder.itemView).bind(start.year + month / 12, month % 12, this);
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(SimpleMonthView view) {
            super(view);
        }
    }

    /** A day: year, 0-based month and day of month. */
    public static class CalendarDay extends DayPickerModels.Day {
        private static final long serialVersionUID = 1L;

        public CalendarDay(long timeInMillis) {
            super(timeInMillis);
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public CalendarDay(int year, int month, int day) {
            super(year, month, day);
        }

        /** Midnight of the day. */
        public Date getDate() {
            // Fields are cleared so the time is exactly midnight in the device default zone;
            // offset compares these values.
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            return c.getTime();
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses only year, month and day, and hashCode mixes the same three fields, so
            // equal days hash alike.
            return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month && ((CalendarDay) o).day == day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }

    /** Two ends, either of which may be unset. */
    public static class Pair<K> extends DayPickerModels.Range<K> {
        private static final long serialVersionUID = 1L;
    }

    /** The chosen days: the first tapped and the one closing the range (which may be earlier). */
    public static class SelectedDays<K> extends Pair<K> {
        private static final long serialVersionUID = 1L;
    }
}
