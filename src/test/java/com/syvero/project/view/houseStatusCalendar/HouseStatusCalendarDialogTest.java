/*
 * Shows HouseStatusCalendarDialog for unit 22 in a bare FragmentActivity, with a BackendStub
 * started on a resource folder; the failure test uses its error subfolder instead. open registers
 * a listener that records each callback as a string in heard, in call order, and waits until the
 * DayPickerView is visible with children. tap scrolls the picker to a day's month and clicks the
 * cell found by its text. The tests then compare heard's last entries with dates built by
 * day(offset). find and findPicker walk the view tree depth-first.
 */
package com.syvero.project.view.houseStatusCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.project.modle.HouseStatusCalendarModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.DayPickerModels;

/** The unit detail's calendar shows the served statuses; a full day can't be picked, a range is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class HouseStatusCalendarDialogTest {

    /**
     * Started per test from a folder on the test classpath; the failure test swaps it for one on
     * the error subfolder, and tearDown stops whichever is current.
     */
    private BackendStub backend;
    /**
     * Each listener callback adds one entry in call order; tests read the last entries.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Same pattern as day(offset), so its strings equal what the listener reports for those days.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseStatusCalendarDialogTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first; returns the first TextView whose whole text equals the given text, or null. A
     * full day's cell reads its number plus "\n无房", so the number alone does not match it.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the day that is offset days from today, in its month's view, with the given cell text after the number. */
    private void tap(DayPickerView picker, int offset, String desc) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        // The month view is counted from the current month, wrapping across the year. In December,
        // a day four days on in January gives 0 - 11 = -11, then -11 + 12 = 1.
        int position = day.get(Calendar.MONTH) - Calendar.getInstance().get(Calendar.MONTH);
        picker.scrollToPosition(position < 0 ? position + 12 : position);
        shadowOf(Looper.getMainLooper()).idle();
        // Month views are told apart by a title of year, 年, month and 月; Calendar months start at
        // 0, hence the + 1.
        String title = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
        TextView cell = null;
        // Only the view with the matching title is searched, so the same day number in a
        // neighbouring month's view is not tapped; the loop stops at the first hit.
        for (int i = 0; i < picker.getChildCount() && cell == null; i++) {
            View month = picker.getChildAt(i);
            if (find(month, title) != null) {
                cell = find(month, day.get(Calendar.DAY_OF_MONTH) + desc);
            }
        }
        // Fails if the cell isn't among the laid-out views.
        assertNotNull("day " + offset, cell);
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The yyyy-MM-dd string of the day offset days from now, for comparing with heard.
     */
    private String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return format.format(day.getTime());
    }

    /** Opens the calendar of unit 22 as UnitDetailCenterFragment.showCalendar does, once the statuses are shown. */
    private HouseStatusCalendarDialog open(Date start, Date end) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Start and end are the stored range; passing null for both shows none.
        HouseStatusCalendarDialog dialog = HouseStatusCalendarDialog.newInstance(new HouseStatusCalendarModel(22L, start, end, false, null, 0));
        dialog.setOnCalendarListener(new HouseStatusCalendarDialog.OnCalendarListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onStartDateSelected(Date date) {
                heard.add("start " + format.format(date));
            }

            @Override
            public void onDismissed() {
                heard.add("dismissed");
            }

            @Override
            public void onDateRangeSelected(Date startDate, Date endDate) {
                heard.add("range " + format.format(startDate) + " " + format.format(endDate));
            }

            @Override
            public void onDateRangeConfirmed(Date startDate, Date endDate) {
                heard.add("confirmed " + format.format(startDate) + " " + format.format(endDate));
            }
        });
        // The idle lets the dialog fragment create its window before the picker is searched for.
        dialog.show(activity.getSupportFragmentManager(), "HouseStausCalendar");
        shadowOf(Looper.getMainLooper()).idle();
        // The picker sits in the dialog's own window, not the activity's.
        final DayPickerView picker = findPicker(dialog.getDialog().getWindow().getDecorView());
        waitFor(() -> picker.getVisibility() == View.VISIBLE && picker.getChildCount() > 0);
        // The first calendar request must mention unit 22; get(0) fails if none was sent.
        assertTrue(backend.requests("/tmsv4/GetUnitCalendar").get(0).body.contains("22"));
        return dialog;
    }

    @Test
    public void fullDayCannotBePickedAndRangeIsConfirmed() throws Exception {
        HouseStatusCalendarDialog dialog = open(null, null);
        View root = dialog.getDialog().getWindow().getDecorView();
        DayPickerView picker = findPicker(root);

        // tomorrow is served full: shown as no room, and a tap picks nothing
        tap(picker, 1, "\n无房");
        // A full day reports nothing to the listener.
        assertEquals(new ArrayList<String>(), heard);
        // The header still shows the placeholder for an empty pick.
        assertNotNull(find(root, "入住日期 - 离店日期"));

        // a stay over today's free night and tomorrow's full one is no range: the check-out day starts again
        tap(picker, 0, "");
        tap(picker, 2, "");
        // The last report is a new start on day 2, not a range from today.
        assertEquals("start " + day(2), heard.get(heard.size() - 1));

        // Nights from day 2 to day 4 are free, so the second tap makes a range.
        tap(picker, 4, "");
        assertEquals("range " + day(2) + " " + day(4), heard.get(heard.size() - 1));
        // 确定 confirms the current range.
        find(root, "确定").performClick();
        assertEquals("confirmed " + day(2) + " " + day(4), heard.get(heard.size() - 1));

        // 取消 reports cancel and then dismissed, so cancel is second to last.
        find(root, "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", heard.get(heard.size() - 2));
        assertEquals("dismissed", heard.get(heard.size() - 1));
    }

    @Test
    public void theStoredRangeIsShownAndConfirmed() throws Exception {
        // Stored range from three to five days ahead.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 3);
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DAY_OF_MONTH, 5);
        HouseStatusCalendarDialog dialog = open(in.getTime(), out.getTime());
        View root = dialog.getDialog().getWindow().getDecorView();
        // MM and dd pad to two digits, as the header shows them.
        SimpleDateFormat shown = new SimpleDateFormat("MM月dd日");
        assertNotNull(find(root, shown.format(in.getTime()) + " - " + shown.format(out.getTime())));
        DayPickerModels.Range<DayPickerModels.Day> selected = findPicker(root).getSelectedDays();
        // Only the day of the month is compared.
        assertEquals(in.get(Calendar.DAY_OF_MONTH), selected.getFirst().day);
        assertEquals(out.get(Calendar.DAY_OF_MONTH), selected.getLast().day);

        find(root, "确定").performClick();
        assertEquals("confirmed " + day(3) + " " + day(5), heard.get(heard.size() - 1));
    }

    @Test
    public void aFailedRequestIsToldAndShowsNoDays() throws Exception {
        // The setUp backend is stopped first and replaced by one on the error folder; tearDown
        // then stops the new one.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseStatusCalendarDialogTest/error").toURI()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HouseStatusCalendarDialog dialog = HouseStatusCalendarDialog.newInstance(new HouseStatusCalendarModel(22L, null, null, false, null, 0));
        dialog.show(activity.getSupportFragmentManager(), "HouseStausCalendar");
        // The failure is reported with a toast.
        waitFor(() -> "房态查询失败".equals(ShadowToast.getTextOfLatestToast()));
        // The picker stays hidden, with no days.
        assertEquals(View.GONE, findPicker(dialog.getDialog().getWindow().getDecorView()).getVisibility());
    }

    /**
     * Depth-first; returns the first DayPickerView found, or null.
     */
    private static DayPickerView findPicker(View view) {
        if (view instanceof DayPickerView) {
            return (DayPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
