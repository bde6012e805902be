/*
 * Tests the newer room list. Each test points the filter manager at a city and builds
 * NewSearchRoomListActivity, either from the intent IntentUtils starts or from one with a
 * cityPinyin extra. It waits for that city's rooms request, then idles the main looper until the
 * RecyclerView has bound a row with the served title. From that row the test reaches the photo
 * Gallery and checks what a photo tap starts or what the gallery adapter holds. The last test
 * feeds a result back to the list and counts the rooms requests.
 */
package com.raltalia.android.shortrent.pages.rooms.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.mextra.FiltrateActivity;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The room search that the home search form starts. The list asks the room API for the
 * rooms of the filter's city, shows each served room, and a tap on a room's photo opens its
 * detail page with the room and the stay of the search.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSearchRoomListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(NewSearchRoomListActivityTest.class);

    @Test
    public void listsTheCitysRoomsAndOpensTheTappedOne() throws Exception {
        // the city the home search form picked
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        // Same city setup as the map test: the store's sanya city becomes both the last city and
        // the filter's city.
        City sanya = filters.getStore().getCityByPinyin("sanya");
        filters.setLastCity(sanya);
        filters.updateFilterWithCity(sanya);

        // the search button of the home search form
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.showRoomResourceActivity(form);
        // The list is built from exactly the intent the helper started, so its extras are the ones
        // a real search passes.
        Intent started = shadowOf(form).getNextStartedActivity();
        final NewSearchRoomListActivity list = Robolectric.buildActivity(NewSearchRoomListActivity.class, started).setup().get();
        backend.waitForRequest("/api/sanya/rooms");
        final RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerview);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: the list lays out its rows
                // Rows exist only after layout, so the served title is searched inside the
                // RecyclerView until it appears.
                return ScreenViews.withText(rooms, "亚龙湾海景大床房") != null;
            }
        });
        // The sanya response yields two adapter items.
        assertEquals(2, rooms.getAdapter().getItemCount());
        View title = ScreenViews.withText(rooms, "亚龙湾海景大床房");

        // findContainingItemView walks up from the title to the row that is a direct child of the
        // RecyclerView, so the gallery found next belongs to this room and not another row.
        View item = rooms.findContainingItemView(title);
        Gallery photos = (Gallery) item.findViewById(R.id.gallery_room_detail_top_images);
        // Clicks the first photo, position 0 with id 0, through the gallery's item-click listener.
        photos.performItemClick(photos.getChildAt(0), 0, 0);

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 601 is the id of the tapped room; the default 0 would mean the extra is missing.
        assertEquals(601L, detail.getLongExtra("room_id", 0));
    }

    /** A room served without photos shows the one placeholder, not photos of other rooms. */
    @Test
    public void aRoomWithoutPhotosShowsOnlyThePlaceholder() throws Exception {
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        // Only the filter's city is set here; the intent names shanghai through its cityPinyin
        // extra.
        filters.updateFilterWithCity(filters.getStore().getCityByPinyin("shanghai"));
        Intent intent = new Intent(MayiApplication.getInstance(), NewSearchRoomListActivity.class);
        intent.putExtra("cityPinyin", "shanghai");
        NewSearchRoomListActivity list = Robolectric.buildActivity(NewSearchRoomListActivity.class, intent).setup().get();
        backend.waitForRequest("/api/shanghai/rooms");
        final RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerview);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return ScreenViews.withText(rooms, "静安寺一居室") != null;
            }
        });
        View item = rooms.findContainingItemView(ScreenViews.withText(rooms, "静安寺一居室"));
        Gallery photos = (Gallery) item.findViewById(R.id.gallery_room_detail_top_images);
        // One item, and item 0 is null: the placeholder is held as a single null entry rather than
        // any photo.
        assertEquals(1, photos.getAdapter().getCount());
        assertEquals(null, photos.getAdapter().getItem(0));
    }

    /** The filter tab's screen hands back its condition count, and the list searches again. */
    @Test
    public void searchesAgainWithTheFilterScreensResult() throws Exception {
        FilterManager filters = MayiApplication.getInstance().getFilterManager();
        filters.updateFilterWithCity(filters.getStore().getCityByPinyin("sanya"));
        Intent intent = new Intent(MayiApplication.getInstance(), NewSearchRoomListActivity.class);
        intent.putExtra("cityPinyin", "sanya");
        NewSearchRoomListActivity list = Robolectric.buildActivity(NewSearchRoomListActivity.class, intent).setup().get();
        backend.waitForRequest("/api/sanya/rooms");

        list.findViewById(R.id.layout_roomfilter).performClick();
        // The filter tab starts the filter screen for a result.
        ShadowActivity.IntentForResult filter = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FiltrateActivity.class.getName(), filter.intent.getComponent().getClassName());
        // receiveResult hands the list RESULT_OK with a count extra of "3", a String, as the
        // filter screen's answer.
        shadowOf(list).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("count", "3"));

        // Two requests in total: the first load plus the search made after the result.
        BackendRule.waitFor(() -> backend.stub().requests("/api/sanya/rooms").size() == 2);
        // The count from the result is shown as the tab's badge text, "3".
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_img)).getText().toString());
    }
}
