/*
 * Goes from the home search to NewSearchRoomListActivity, then opens the sort panel and clicks the
 * price low-to-high row. It checks the sort tab's text and the sortType in the next rooms
 * request's query. The row position is taken as the enum's index in RoomSearchSortType.values(),
 * so the test relies on the panel listing the kinds in enum order.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The sort panel of the room search. The sort tab opens the sort kinds; picking "price low
 * to high" names it on the tab and asks the room API again with that sort.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSortPopupWindowTest {

    @Rule
    public BackendRule backend = new BackendRule(NewSortPopupWindowTest.class);

    @Test
    public void aPickedSortReloadsTheRooms() throws Exception {
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        City sanya = filters.getStore().getCityByPinyin("sanya");
        filters.setLastCity(sanya);
        filters.updateFilterWithCity(sanya);
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showRoomResourceActivity(form);
        NewSearchRoomListActivity list = Robolectric.buildActivity(NewSearchRoomListActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        backend.waitForRequest("/api/sanya/rooms");
        // Requests made so far; the sort's request is the one at this index.
        final int asked = backend.stub().requests("/api/sanya/rooms").size();

        list.findViewById(R.id.layout_sort).performClick();
        // The panel is a PopupWindow, found through the application shadow as the latest one
        // shown.
        PopupWindow panel = shadowOf(list.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        ListView kinds = (ListView) panel.getContentView().findViewById(R.id.lv_sort_menu);
        RoomSearchSortType lowToHigh = RoomSearchSortType.RoomSearchSortTypePriceLow2High;
        // The row index is the constant's enum index; if low-to-high were the third constant,
        // position would be 2.
        int position = Arrays.asList(RoomSearchSortType.values()).indexOf(lowToHigh);
        // Idling lets the ListView lay out its rows, so getChildAt can return a view.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts from the first visible row, so the position is offset by
        // getFirstVisiblePosition; with no scroll that is 0 and the child index equals the
        // position.
        kinds.performItemClick(kinds.getChildAt(position - kinds.getFirstVisiblePosition()), position,
                kinds.getItemIdAtPosition(position));

        // The tab shows the picked name as soon as the row is clicked.
        assertEquals(lowToHigh.getName(), ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.stub().requests("/api/sanya/rooms").size() > asked;
            }
        });
        // The first request after the click, at index asked, must carry the sort's type value in
        // its query.
        String query = backend.stub().requests("/api/sanya/rooms").get(asked).query;
        assertTrue(query, query.contains("sortType=" + lowToHigh.getTypeValue()));
    }
}

