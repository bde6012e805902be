/*
 * Builds RoomTypeActivity with a sanya filter in its intent and waits for the room type request.
 * It then recreates the activity through its controller and checks that a second request was made.
 * It also checks that a room type title from the response appears in the new instance's window.
 */
package com.raltalia.android.shortrent.pages.search.roomtype.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The room type page loads the city's room types and shows them in its three tabs, also after
 * the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTypeActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(RoomTypeActivityTest.class);

    @Test
    public void aRecreatedPageShowsTheRoomTypesAgain() throws Exception {
        RoomSearchFilter filter = new RoomSearchFilter();
        filter.setCityPinyin("sanya");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomTypeActivity.class)
                .putExtra("filter", filter);
        // The controller is kept because recreate() and the later get() go through it.
        ActivityController<RoomTypeActivity> controller = Robolectric.buildActivity(RoomTypeActivity.class, intent).setup();
        backend.waitForRequest("/api/sanya/roomType");

        // recreate() tears the activity down and builds a new one; controller.get() afterwards
        // returns the new instance.
        controller.recreate();
        // Two or more requests means the new instance asked for the room types again.
        BackendRule.waitFor(() -> backend.stub().requests("/api/sanya/roomType").size() >= 2);
        assertNotNull(ScreenViews.withText(controller.get().getWindow().getDecorView(), "两居"));
    }
}
