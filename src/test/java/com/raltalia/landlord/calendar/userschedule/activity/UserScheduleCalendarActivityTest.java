/*
 * Two tests drive the time-discount page. The first clicks the date row and takes the calendar
 * intent that the page started for a result. It builds the calendar from that intent, taps two
 * days and reads the result. It then hands that result back to the page through receiveResult and
 * checks the date text. The second test saves an edited period that is the only one in the list
 * and checks the index it returns. All days are counted from today, so the tests never fall on a
 * fixed date that could pass into the past.
 */
package com.raltalia.landlord.calendar.userschedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.calendar.beans.DayItem;
import com.raltalia.landlord.calendar.view.DayInfoView;
import com.raltalia.landlord.pages.room.price.AddTimeDiscountActivity;
import com.raltalia.landlord.widget.timediscount.TimeDiscountEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The landlord picks the days of a time discount on the calendar: two taps choose the first
 * and the last day, which go back to the discount page, and it shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserScheduleCalendarActivityTest {

    /**
     * Calendar.add rolls over month and year ends; for example, January 31 plus 1 gives February
     * 1. Both sides of each comparison use getStringOfDate, so only that format has to agree.
     */
    private static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return DateUtil.getStringOfDate(calendar.getTime());
    }

    /**
     * Searches depth-first for a cell whose date formats to day. A cell with status
     * DayStatusINVisible is skipped even when its date matches. Returns null when no cell
     * qualifies.
     */
    private static DayInfoView dayView(View view, String day) {
        if (view instanceof DayInfoView) {
            DayItem item = ((DayInfoView) view).getDayItem();
            if (item != null && item.getStatus() != DayItem.DayStatus.DayStatusINVisible
                    && day.equals(DateUtil.getStringOfDate(item.getDate()))) {
                return (DayInfoView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayInfoView found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePickedDaysReachTheDiscountPage() {
        // The extras describe an existing period from tomorrow to the day after, with check-in day
        // 2 and discount 8.5. The end date's key is "entDate" as the page reads it.
        Intent edit = new Intent(MayiApplication.getContext(), AddTimeDiscountActivity.class)
                .putExtra("startDate", day(1)).putExtra("entDate", day(2))
                .putExtra("checkinDay", 2).putExtra("discount", 8.5);
        AddTimeDiscountActivity discountPage = Robolectric.buildActivity(AddTimeDiscountActivity.class, edit).setup().get();
        // performClick returns true only when a click listener ran, so this also checks that the
        // date row has one. The shadow then hands back the activity the page started for a result.
        assertTrue(discountPage.findViewById(R.id.layout_timediscount_date).performClick());
        ShadowActivity.IntentForResult forResult = shadowOf(discountPage).getNextStartedActivityForResult();
        assertEquals(UserScheduleCalendarActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // The calendar is built from the captured intent, so it sees exactly the extras the
        // discount page passed.
        UserScheduleCalendarActivity calendar = Robolectric.buildActivity(UserScheduleCalendarActivity.class, forResult.intent).setup().get();
        View root = calendar.getWindow().getDecorView();
        DayInfoView first = dayView(root, day(3));
        assertNotNull(first);
        // The first tap picks the check-in day and the second the check-out day. The later null
        // check applies only to day 3; a missing day 5 would fail with a null pointer on the next
        // line.
        first.performClick();
        dayView(root, day(5)).performClick();
        // Runs the work posted by the taps before the test checks that the calendar is finishing
        // with its result.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        Intent picked = shadowOf(calendar).getResultIntent();
        // The result holds Date objects. Comparing their formatted days ignores the time of day
        // they carry.
        assertEquals(day(3), DateUtil.getStringOfDate((Date) picked.getSerializableExtra("checkin_date")));
        assertEquals(day(5), DateUtil.getStringOfDate((Date) picked.getSerializableExtra("checkout_date")));

        // receiveResult delivers the result to the page as an answer to its recorded
        // start-for-result. The page should then show "day3至day5", the two days joined by "至".
        shadowOf(discountPage).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
        assertEquals(day(3) + "至" + day(5),
                ((TextView) discountPage.findViewById(R.id.tv_timediscount_date)).getText().toString());
    }

    @Test
    public void theOnlyPeriodSavesAfterAnEdit() {
        // The stored entity repeats the intent's extras. With index 0 it is the only period in the
        // list, and it is the one being edited.
        TimeDiscountEntity stored = new TimeDiscountEntity();
        stored.setStartDate(day(1));
        stored.setEndDate(day(2));
        stored.setCheckinDay(2);
        stored.setDiscount(8.5);
        ArrayList<TimeDiscountEntity> entities = new ArrayList<TimeDiscountEntity>();
        entities.add(stored);
        Intent edit = new Intent(MayiApplication.getContext(), AddTimeDiscountActivity.class)
                .putExtra("startDate", day(1)).putExtra("entDate", day(2))
                .putExtra("checkinDay", 2).putExtra("discount", 8.5)
                .putExtra("index", 0).putExtra("addEntitys", entities);
        AddTimeDiscountActivity discountPage = Robolectric.buildActivity(AddTimeDiscountActivity.class, edit).setup().get();

        // Pressing the right-hand button saves the edit. The result carries index 0 back; the
        // default of -1 would show a missing extra.
        assertTrue(discountPage.findViewById(R.id.tvButnRight).performClick());
        assertTrue(discountPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(discountPage).getResultCode());
        assertEquals(0, shadowOf(discountPage).getResultIntent().getIntExtra("index", -1));
    }
}
