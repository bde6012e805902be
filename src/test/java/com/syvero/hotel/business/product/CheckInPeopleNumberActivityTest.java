/*
 * Checks the guest count picker, which reads and writes the count kept in the shared AppSession
 * singleton. Each test first sets that count, since the singleton keeps its value between tests.
 * It then opens the picker, builds rows from the list's adapter, and clicks one. It checks the
 * stored count, the tick shown, and that the picker returns RESULT_OK and finishes.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.tav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSession;

/** Choosing the number of guests of a search. */
@RunWith(RobolectricTestRunner.class)
public class CheckInPeopleNumberActivityTest {

    /**
     * Idles the main looper after setup so work the screen posted on start has run before rows are
     * read.
     */
    private CheckInPeopleNumberActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInPeopleNumberActivity.class);
        CheckInPeopleNumberActivity activity = Robolectric.buildActivity(CheckInPeopleNumberActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Measures and lays the list out, then builds a new row for the position without a recycled
     * view. Clicking that row is how the tests choose a count.
     */
    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pickingARowKeepsItsNumberAndCloses() {
        // A stored -1 means no count is set, which is why the last row carries the tick below.
        AppSession.getInstance().setPeopleNumber(-1);
        CheckInPeopleNumberActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_check_in_peoplenumber_listview);
        // 11 rows are expected; row 10 is the no-limit row.
        assertEquals(11, list.getAdapter().getCount());

        View third = row(list, 2);
        // Position 2 shows three people, so the position plus one gives the count shown here.
        assertEquals("3人", ((TextView) third.findViewById(R.id.tv_home_peoplenumber_item_name)).getText().toString());
        // With no count stored the "no limit" row carries the tick.
        View last = row(list, 10);
        assertEquals("不限人数", ((TextView) last.findViewById(R.id.tv_home_peoplenumber_item_name)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_home_peoplenumber_item_check).getVisibility());

        // Clicking the row stores 3 in AppSession and closes the picker with RESULT_OK.
        third.performClick();
        assertEquals(3, AppSession.getInstance().getPeopleNumber());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNoLimitRowStoresMinusOne() {
        AppSession.getInstance().setPeopleNumber(4);
        CheckInPeopleNumberActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_check_in_peoplenumber_listview);
        // With 4 stored, the tick is on position 3, again one below the count.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_home_peoplenumber_item_check).getVisibility());

        row(list, 10).performClick();
        // Choosing the no-limit row stores -1 in AppSession.
        assertEquals(-1, AppSession.getInstance().getPeopleNumber());
    }
}
