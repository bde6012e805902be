/*
 * Covers SearchRoomListActivity from three entries. The first is a view intent dispatched through
 * BaseDispatchActivity, the second a direct intent with cityPinyin, and the third a
 * SearchRoomListFragment added by hand. The tests read the rooms requests the backend rule
 * recorded, checking their count and whether their text names secondRoomTypeID. They also search
 * the list views for the served room title.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.home.activity.BaseDispatchActivity;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/**
 * A city link (raltalia://actionType:11) opens the city's room list over the home
 * page; the list asks the room API for the city's rooms and shows them under its title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SearchRoomListActivityTest.class);

    @Test
    public void aCityLinkListsTheCitysRooms() throws Exception {
        // The link's fields are written key:value and joined by &, giving the type, the city
        // pinyin and the city name.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("raltalia://actionType:11&cityPinyin:sanya&cityName:三亚"));
        // Only create() runs: the dispatcher's start is captured on its shadow without resuming
        // it.
        BaseDispatchActivity dispatch = Robolectric.buildActivity(BaseDispatchActivity.class, link).create().get();
        Intent started = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(SearchRoomListActivity.class.getName(), started.getComponent().getClassName());

        final SearchRoomListActivity list = Robolectric.buildActivity(SearchRoomListActivity.class, started).setup().get();
        backend.waitForRequest("/api/sanya/rooms");
        View rooms = list.findViewById(R.id.lv_pull_refresh);
        // Waits until the pull-to-refresh list holds a view with the served title.
        BackendRule.waitFor(() -> ScreenViews.withText(rooms, "亚龙湾海景大床房") != null);
        assertTrue(ScreenViews.withText(rooms, "亚龙湾海景大床房").isShown());
        // the title bar's menu, whose badge counts the unread messages
        assertTrue(list.findViewById(R.id.layout_right_menu).isShown());
    }

    /** A second tap on the served "4居" label drops the room count from the next search. */
    @Test
    public void aSecondTapOnTheFourRoomLabelSearchesWithoutIt() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), SearchRoomListActivity.class);
        intent.putExtra("cityPinyin", "sanya");
        SearchRoomListActivity list = Robolectric.buildActivity(SearchRoomListActivity.class, intent).setup().get();
        backend.waitForRequest("/api/sanya/rooms");
        // The label indicator holds the room-count labels served with the rooms response.
        final View labels = list.findViewById(R.id.label_indicator);

        // The first tap selects the label and causes a second rooms request.
        ScreenViews.withText(labels, "4居").performClick();
        BackendRule.waitFor(() -> backend.stub().requests("/api/sanya/rooms").size() == 2);
        // The short sleep and the main looper idle let pending work from the second request settle
        // on the main thread before the label is tapped again.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // Request 1 is the search after the first tap; its string form must name secondRoomTypeID.
        BackendStub.Request withLabel = backend.stub().requests("/api/sanya/rooms").get(1);
        assertTrue(withLabel.toString(), withLabel.toString().contains("secondRoomTypeID"));

        ScreenViews.withText(labels, "4居").performClick();
        BackendRule.waitFor(() -> backend.stub().requests("/api/sanya/rooms").size() == 3);
        // Request 2, the search after the second tap, must not name it.
        BackendStub.Request without = backend.stub().requests("/api/sanya/rooms").get(2);
        assertFalse(without.toString(), without.toString().contains("secondRoomTypeID"));
    }

    /** A list given no header uses its own, also when it opens on a quick-find request. */
    @Test
    public void aListWithoutAHeaderOpensOnAQuickFindRequest() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), SearchRoomListActivity.class);
        intent.putExtra("cityPinyin", "sanya");
        SearchRoomListActivity list = Robolectric.buildActivity(SearchRoomListActivity.class, intent).setup().get();
        // The fragment gets a null header and the activity's room list model before it is
        // attached.
        SearchRoomListFragment fragment = new SearchRoomListFragment(null);
        fragment.initWithModel(list.getRoomListModel());
        // Gson parses a quick-find response whose base item carries only a keyword.
        fragment.setQuickInfo(new Gson().fromJson("{\"quickBaseItem\":{\"keyWord\":\"亚龙湾\"}}", QuickFindResponseInfo.class));
        // commitNow attaches the fragment over the activity's content at once, so its view exists
        // on the next line.
        list.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's own header must be shown.
        assertTrue(fragment.getView().findViewById(R.id.nearby_list_header).isShown());
    }
}
