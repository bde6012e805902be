/*
 * Picks two days on the calendar by walking the view tree, then confirms and reads the last
 * broadcast. dayAfter finds the first shown, clickable day cell: a LinearLayout directly inside a
 * WeekRowView whose first child is enabled and tagged with a visible DayDescriptor. dateOf reads
 * that tag's date. The check-out search starts from the check-in date, and the test expects both
 * dates in yyyy.MM.dd on the RECEIVER_DATE broadcast, with the calendar finishing.
 */
package com.raltalia.android.shortrent.modules.date.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.date.DayDescriptor;
import com.raltalia.android.shortrent.modules.date.WeekRowView;
import com.raltalia.common.utils.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The user picks a check-in and a check-out day on the calendar and confirms: the dates go out
 * in the date broadcast and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /** The first shown, tappable day after the given date (any day when null). */
    private static View dayAfter(View view, Date after) {
        // All these view checks must pass before the tag is read; an enabled first child marks a
        // day that can be picked.
        if (view instanceof LinearLayout && view.getParent() instanceof WeekRowView && view.isShown()
                && view.hasOnClickListeners() && ((ViewGroup) view).getChildAt(0).isEnabled()) {
            DayDescriptor day = (DayDescriptor) ((ViewGroup) view).getChildAt(0).getTag();
            // after() is strict, so a cell on the same date is skipped and check-out lands at
            // least one day after check-in; a null date accepts the first visible day.
            if (day != null && day.isVisible() && (after == null || day.getDate().after(after))) {
                return view;
            }
        }
        // Children are searched in order and the first match wins; null comes back when no cell in
        // the subtree qualifies.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayAfter(((ViewGroup) view).getChildAt(i), after);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Date dateOf(View cell) {
        // Expects a cell returned by dayAfter: its first child must be a CheckedTextView tagged
        // with a DayDescriptor, or the casts throw.
        return ((DayDescriptor) ((CheckedTextView) ((ViewGroup) cell).getChildAt(0)).getTag()).getDate();
    }

    @Test
    public void thePickedDatesAreSentOnConfirm() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        View root = calendar.getWindow().getDecorView();
        View checkIn = dayAfter(root, null);
        Date in = dateOf(checkIn);
        checkIn.performClick();
        // Idles so that work posted by the click has run before the next search reads the cells.
        shadowOf(Looper.getMainLooper()).idle();
        View checkOut = dayAfter(root, in);
        Date out = dateOf(checkOut);
        checkOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        calendar.findViewById(R.id.butnRight).performClick();
        // Lists every broadcast sent through the application so far; the last one is taken to be
        // the one the confirm button sent.
        List<Intent> sent = shadowOf(MayiApplication.getInstance()).getBroadcastIntents();
        Intent dates = sent.get(sent.size() - 1);
        assertEquals(BaseConfig.RECEIVER_DATE, dates.getAction());
        assertEquals(TimeUtil.getFormatDateStr(in, "yyyy.MM.dd"), dates.getStringExtra(BaseConfig.START_DATE));
        assertEquals(TimeUtil.getFormatDateStr(out, "yyyy.MM.dd"), dates.getStringExtra(BaseConfig.END_DATE));
        assertTrue(calendar.isFinishing());
    }
}
