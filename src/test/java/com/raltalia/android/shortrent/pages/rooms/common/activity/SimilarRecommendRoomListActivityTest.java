/*
 * Opens the similar-rooms page for room 88 and checks that the list request names that room. It
 * then waits for the first and then the second served room to appear. The second row is scrolled
 * into view first, because only rows in view have views to search.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The similar recommended rooms of a room ask the room API for the rooms like the given
 * one and list each served room.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarRecommendRoomListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SimilarRecommendRoomListActivityTest.class);

    @Test
    public void listsTheRoomsLikeTheGivenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimilarRecommendRoomListActivity.class);
        // The extra key here is roomId, not the room_id used by the other room pages in these
        // tests.
        intent.putExtra("roomId", 88L);
        SimilarRecommendRoomListActivity activity = Robolectric.buildActivity(SimilarRecommendRoomListActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/similarRoomList");
        String sent = backend.stub().requests("/api/room/similarRoomList").get(0).body;
        // The body is only checked to contain 88, and it is shown as the failure message.
        assertTrue(sent, sent.contains("88"));

        final ListView list = (ListView) activity.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return ScreenViews.withText(list, "西湖南线一居室") != null;
            }
        });
        // the second served room is the next row
        list.setSelection(list.getHeaderViewsCount() + 1);
        // Polls again after the scroll, since the next row is laid out only once the looper runs.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return ScreenViews.withText(list, "灵隐寺旁小院") != null;
            }
        });
    }
}
