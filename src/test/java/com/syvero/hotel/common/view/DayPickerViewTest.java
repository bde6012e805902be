/*
 * Checks the calendar's range rule with 60 days of status in which only day 1 has no rooms.
 * Tapping day 0 and then day 2 must not close a stay across night 1; instead the second tap
 * becomes a new check-in. A further tap on day 4 then closes a stay from day 2 to day 4. Form
 * records what the picker reports, and tap() finds a day's cell in the laid-out month views by
 * month title and day number.
 */
package com.syvero.hotel.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DatePickerController;
import unnamed.SimpleMonthAdapter;

/**
 * The booking form's calendar closes a stay only over nights the house can be booked; a
 * stay across a night without rooms starts again from the day tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPickerViewTest {

    /**
     * Records the picker's callbacks: a single day becomes a new check-in and clears any stay, and
     * a range becomes the stay.
     */
    static class Form implements DatePickerController {
        SimpleMonthAdapter.CalendarDay checkIn;
        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> stay;

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            checkIn = new SimpleMonthAdapter.CalendarDay(year, month, day);
            stay = null;
        }

        @Override
        public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
            stay = selectedDays;
        }
    }

    /**
     * Zeroes the time of day and then adds fromToday days, so days built at different moments of
     * the test describe the same date.
     */
    private static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    /** Taps the cell of the day in its month's view. */
    private static void tap(DayPickerView picker, Calendar c) {
        // Month views are matched by titles built from the year, 年, the month counted from 1, and
        // 月; child 0 of each month holds its title.
        String title = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
        String number = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < picker.getChildCount(); i++) {
            ViewGroup month = (ViewGroup) picker.getChildAt(i);
            if (!title.equals(((TextView) month.getChildAt(0)).getText().toString())) {
                continue;
            }
            // The first two children of a month are skipped; the rows of day cells start at index
            // 2.
            for (int r = 2; r < month.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) month.getChildAt(r);
                for (int d = 0; d < row.getChildCount(); d++) {
                    TextView cell = (TextView) row.getChildAt(d);
                    // A cell's text may carry a second line under the day number, such as the
                    // no-room label, so only the first line is compared.
                    if (cell.getText().toString().split("\n")[0].equals(number)) {
                        cell.performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // Fails when the day's month has no laid-out view with a matching cell.
        throw new AssertionError("no cell for " + title + number);
    }

    @Test
    public void aStayClosesOnlyOverBookableNights() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        DayPickerView picker = new DayPickerView(form);
        form.setContentView(picker);
        List<Integer> status = new ArrayList<>();
        List<String> text = new ArrayList<>();
        // Status 0 marks day 1 as having no rooms and labels it 无房; every other day has status 1
        // and no label.
        for (int i = 0; i < 60; i++) {
            status.add(i == 1 ? 0 : 1);
            text.add(i == 1 ? "无房" : "");
        }
        Form controller = new Form();
        picker.setController(controller, day(0).getTime(), status, text, null, null);
        // Measures with a very tall exact height so several months are laid out as children and
        // tap can find their cells.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 20000);

        tap(picker, day(0));
        assertEquals(new SimpleMonthAdapter.CalendarDay(day(0)), controller.checkIn);
        // A stay from day 0 to day 2 would cross night 1, so no stay is reported and day 2 becomes
        // the new check-in.
        tap(picker, day(2));
        assertNull(controller.stay);
        assertEquals(new SimpleMonthAdapter.CalendarDay(day(2)), controller.checkIn);

        // Days 2 to 4 cross only bookable nights, so this tap closes the stay.
        tap(picker, day(4));
        assertEquals(new SimpleMonthAdapter.CalendarDay(day(2)), controller.stay.getFirst());
        assertEquals(new SimpleMonthAdapter.CalendarDay(day(4)), controller.stay.getLast());
    }
}
