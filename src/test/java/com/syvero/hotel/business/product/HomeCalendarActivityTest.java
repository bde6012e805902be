/*
 * Checks the two home calendars, which take a stay as two taps on date cells found by their
 * "yyyy-MM-dd" tags. The plain calendar writes the stay into AppSession and finishes with
 * RESULT_OK. The CRN variant takes its starting stay from string extras and returns the new stay
 * as string extras in its result intent. Dates are computed from today, so the tests do not depend
 * on the day they run.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AppSession;

/** Picking the stay of a search on the home calendars. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarActivityTest {

    /**
     * Today moved by the given number of days, in the same pattern as the cell tags; day(-1) is
     * yesterday. Locale.CHINA fixes the formatting regardless of the device's default locale.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static void tap(Activity activity, String date) {
        // findViewWithTag returns null if the date is not on the calendar, which makes the next
        // line throw.
        View cell = activity.findViewById(R.id.calendar_view).findViewWithTag(date);
        // Clicking a disabled cell would prove nothing, so the tap is refused unless the cell is
        // enabled.
        assertTrue(date, cell.isEnabled());
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String format(java.util.Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    @Test
    public void twoDaysPickedBecomeTheStayOfTheSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCalendarActivity.class);
        HomeCalendarActivity activity = Robolectric.buildActivity(HomeCalendarActivity.class, intent).setup().get();
        View calendar = activity.findViewById(R.id.calendar_view);
        View yesterday = calendar.findViewWithTag(day(-1));
        // Past days may be left out of the calendar or shown disabled; either is accepted.
        assertTrue(yesterday == null || !yesterday.isEnabled());

        // Day 5 becomes the check-in. Day 3 is not after it, so it becomes the new check-in and
        // the page stays open. Day 6 is after day 3, so it completes the stay and closes the page.
        tap(activity, day(5));
        tap(activity, day(3)); // not after the check-in: picks the check-in again
        assertFalse(activity.isFinishing());
        tap(activity, day(6));

        // AppSession keeps Date values, so they are formatted back to compare with the tags.
        assertEquals(day(3), format(AppSession.getInstance().getCheckInDate()));
        assertEquals(day(6), format(AppSession.getInstance().getCheckOutDate()));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCrnCalendarHandsTheStayBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeCalendarActivity_CRN.class);
        intent.putExtra("HOME_CALENDAR_CHECKIN_DATE", day(1));
        intent.putExtra("HOME_CALENDAR_CHECKOUT_DATE", day(2));
        HomeCalendarActivity_CRN activity = Robolectric.buildActivity(HomeCalendarActivity_CRN.class, intent).setup().get();
        // The starting check-in from the extras is drawn selected.
        assertTrue(activity.findViewById(R.id.calendar_view).findViewWithTag(day(1)).isSelected());

        tap(activity, day(10));
        tap(activity, day(12));

        // The CRN variant hands the stay back in the result intent's _CALLBACK extras instead of
        // through AppSession.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(day(10), result.getStringExtra("HOME_CALENDAR_CHECKIN_DATE_CALLBACK"));
        assertEquals(day(12), result.getStringExtra("HOME_CALENDAR_CHECKOUT_DATE_CALLBACK"));
    }
}
