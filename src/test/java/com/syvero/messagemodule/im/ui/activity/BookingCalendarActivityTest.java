/*
 * Opens the booking calendar for unit 22 against served calendar data and checks that day cells
 * marked with no room appear. countText walks the view tree and counts text cells by prefix and
 * suffix, which lets the test find a given day's cell without knowing the picker's layout. waitFor
 * pumps the main looper until the calendar has been drawn.
 */
package com.syvero.messagemodule.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The booking calendar shows a unit's served day statuses, days without room marked. */
@RunWith(RobolectricTestRunner.class)
public class BookingCalendarActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/BookingCalendarActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper and sleeping 10 ms each round, then asserts
     * once more so a miss fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Counts TextViews whose text starts with prefix and ends with text, recursing through
     * ViewGroups. With prefix "5\n", the cell "5\n无房" counts while "15\n无房" does not, and an empty
     * prefix matches any cell ending in text.
     */
    private static int countText(View view, String prefix, String text) {
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            return s.startsWith(prefix) && s.endsWith(text) ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countText(((ViewGroup) view).getChildAt(i), prefix, text);
            }
        }
        return n;
    }

    @Test
    public void showsTheServedStatuses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingCalendarActivity.class);
        intent.putExtra("unitId", 22L);
        BookingCalendarActivity activity = Robolectric.buildActivity(BookingCalendarActivity.class, intent).setup().get();
        final View picker = activity.findViewById(R.id.pickerView);

        // Waiting on the no-room text, and not only on visibility, ties the check to the served
        // statuses having been drawn.
        waitFor(() -> picker.getVisibility() == View.VISIBLE && countText(picker, "", "无房") > 0);
        // The progress view must be gone once loading has ended.
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_process).getVisibility());
        // The unitId extra is expected to appear in the calendar request body.
        assertTrue(backend.requests("/tmsv4/GetUnitCalendar").get(0).body.contains("22"));
        // tomorrow (status 0) has no room
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The check is skipped when tomorrow falls in the next month, for example on the last day
        // of a month. Otherwise a prefix of tomorrow's day number plus a newline has to match
        // exactly one no-room cell.
        if (tomorrow.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
            assertEquals(1, countText(picker, tomorrow.get(Calendar.DAY_OF_MONTH) + "\n", "无房"));
        }
    }
}
