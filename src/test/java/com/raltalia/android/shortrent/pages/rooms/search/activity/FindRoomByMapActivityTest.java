/*
 * Follows the path from the home search to the map search. The filter manager is pointed at sanya,
 * IntentUtils starts the room list from a plain activity, and the list's map button starts
 * FindRoomByMapActivity. The test then waits until the map page has sent its own rooms request and
 * its gallery shows a card with the served room title. A request count taken before the map page
 * is built separates the map's request from the list's.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The map button of the room search opens the search's rooms on the map; it asks the room
 * API for the rooms of the city and shows them as cards under the map.
 */
@RunWith(RobolectricTestRunner.class)
public class FindRoomByMapActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(FindRoomByMapActivityTest.class);

    @Test
    public void theMapShowsTheSearchsRoomsAsCards() throws Exception {
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        // The city comes from the filter manager's store by its pinyin key; setting it as last
        // city and updating the filter with it makes both screens search sanya.
        City sanya = filters.getStore().getCityByPinyin("sanya");
        filters.setLastCity(sanya);
        filters.updateFilterWithCity(sanya);
        // A plain Activity only provides a context for starting the list; the started intent is
        // read from its shadow.
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showRoomResourceActivity(form);
        NewSearchRoomListActivity list = Robolectric.buildActivity(NewSearchRoomListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        backend.waitForRequest("/api/sanya/rooms");

        list.findViewById(R.id.iv_map_find_room).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(FindRoomByMapActivity.class.getName(), started.getComponent().getClassName());
        // Counts the sanya requests so far, all made by the list, so a larger count later shows
        // the map page asked again.
        final int asked = backend.stub().requests("/api/sanya/rooms").size();
        final FindRoomByMapActivity map = Robolectric.buildActivity(FindRoomByMapActivity.class, started).setup().get();
        // Each check idles the main looper for 20 ms so posted response handling and layout run
        // before the gallery is searched.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                // The check passes only when both the map's own request was recorded and the
                // gallery holds a view with the served title.
                return backend.stub().requests("/api/sanya/rooms").size() > asked
                        && ScreenViews.withText(map.findViewById(R.id.gallery), "亚龙湾海景大床房") != null;
            }
        });
        // The gallery of cards under the map must be visible and hold the served room.
        assertEquals(View.VISIBLE, map.findViewById(R.id.gallery).getVisibility());
        assertNotNull(ScreenViews.withText(map.findViewById(R.id.gallery), "亚龙湾海景大床房"));
    }
}
