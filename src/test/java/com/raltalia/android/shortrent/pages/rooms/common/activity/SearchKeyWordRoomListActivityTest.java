/*
 * Starts the keyword room list through IntentUtils from a plain activity and builds the page from
 * the intent that call started. It then checks that the search request carried both values and
 * that a served room shows in the list.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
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
 * A search word picked on the home search opens the rooms for the word in the city; the
 * list asks the room API with the word and city and shows each served room.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyWordRoomListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SearchKeyWordRoomListActivityTest.class);

    @Test
    public void listsTheRoomsForTheWord() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Both values must reach the started page's request; the test only checks that each
        // appears somewhere in the body.
        IntentUtils.showSearchKeyWordRoomListActivity(home, "12", "西湖");
        // getNextStartedActivity returns the intent the helper started, so the page is built the
        // way the app opens it.
        Intent started = shadowOf(home).getNextStartedActivity();
        SearchKeyWordRoomListActivity activity = Robolectric.buildActivity(SearchKeyWordRoomListActivity.class, started).setup().get();
        backend.waitForRequest("/api/suggestRoomList");
        String sent = backend.stub().requests("/api/suggestRoomList").get(0).body;
        // The body is passed as the failure message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("西湖") && sent.contains("12"));

        final ListView list = (ListView) activity.findViewById(R.id.lv_pull_refresh);
        BackendRule.waitFor(new Callable<Boolean>() {
            // Each poll runs the main looper's delayed tasks before searching, since the rows are
            // added only after the answer is handled.
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return ScreenViews.withText(list, "西湖南线一居室") != null;
            }
        });
        // the word is the screen's title
        assertNotNull(ScreenViews.withText(activity.getWindow().getDecorView(), "西湖"));
    }
}
