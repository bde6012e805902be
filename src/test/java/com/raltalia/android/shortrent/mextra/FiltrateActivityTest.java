/*
 * Drives the filter screen end to end. It is built with a city id, a city name and a source extra,
 * and the test waits until the app has handled the filter-condition answer and checks that a
 * served facility label is on screen. It then presses the plus button twice, the two-bedroom
 * option and the search button. The result is read in two places: the activity's result code and
 * "count" extra, and the application's shared search filter.
 */
package com.raltalia.android.shortrent.mextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import android.view.View;

/**
 * The filter screen of the room list. It shows the bed types and facilities the server
 * offers; the tenant raises the guests to three and picks two bedrooms, and the search button
 * writes them into the app's search filter and hands back the number of active condition groups.
 */
@RunWith(RobolectricTestRunner.class)
public class FiltrateActivityTest {

    /**
     * BackendRule serves backend/FiltrateActivityTest for this test only, starting before it and
     * stopping after it.
     */
    @Rule
    public BackendRule backend = new BackendRule(FiltrateActivityTest.class);

    @Test
    public void picksGuestsAndBedroomsAndReturnsTheConditionCount() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), FiltrateActivity.class);
        intent.putExtra("cityId", "7");
        intent.putExtra("cityName", "三亚");
        intent.putExtra("from", "list_filter");
        Activity filter = Robolectric.buildActivity(FiltrateActivity.class, intent).setup().get();
        // waitForRequest returns once the request is recorded, after a further 50 ms sleep and one
        // more idle. By then the answer's handling has run and the facility label can be looked
        // up.
        backend.waitForRequest("/api/roomFilterCondition");
        assertNotNull(ScreenViews.withText(filter.getWindow().getDecorView(), "无线网络"));

        View more = filter.findViewById(R.id.btn_add), twoRooms = filter.findViewById(R.id.home_num_2);
        // Both controls must be laid out at 40 px or more; the message carries the measured sizes
        // so a failure shows how small they came out.
        assertTrue("＋ is " + more.getHeight() + " px high, 2居 " + twoRooms.getWidth() + " px wide", more.getHeight() >= 40 && twoRooms.getWidth() >= 40);
        // Two presses end at the guest count of 3 asserted below.
        more.performClick();
        more.performClick();
        filter.findViewById(R.id.home_num_2).performClick();
        filter.findViewById(R.id.button_serach).performClick();

        ShadowActivity shadow = shadowOf(filter);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The count is a string extra, so "2" is compared as text: the guests and bedrooms groups
        // changed here.
        assertEquals("2", shadow.getResultIntent().getStringExtra("count"));
        // The chosen values are read from the application-wide filter manager, because the result
        // intent carries only the count.
        RoomSearchFilter search = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        assertEquals(3, search.getGuestNum());
        assertEquals("2居", search.getRoomTypeInfo().getName());
    }
}
