/*
 * Starts the story list the way callers do, through startMe on a plain host activity, then builds
 * the screen from the intent that call produced. A stub backend serves one page of stories. The
 * test checks the story type and page index in the request, the footer state that ends the list,
 * the hidden empty view, and the text of the first card after a manual layout. waitFor idles the
 * paused main looper until the adapter's count settles.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.EnumStoryType;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.LoadMoreWrapperAdapter;

/** The landlords' stories of the discovery page: one short page that ends the list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoryListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/StoryListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsTheStoriesOfTheKindAsked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startMe only starts an intent; the host's next started activity carries the extras the
        // story screen reads.
        StoryListActivity.startMe(host, EnumStoryType.LandlordStory);
        Intent intent = shadowOf(host).getNextStartedActivity();
        StoryListActivity activity = Robolectric.buildActivity(StoryListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.refreshListView);
        // two cards and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        JsonObject sent = JsonParser.parseString(backend.requests("/GetDiscoveryChannelStories").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // LandlordStory is sent as story type 1, and the first request asks for page 0.
        assertEquals(1, sent.get("storyType").getAsInt());
        assertEquals(0, sent.get("pageIndex").getAsInt());
        // a page shorter than the page size ends the list
        assertEquals(RecyclerViewLoadingFooterView.State.End, ((LoadMoreWrapperAdapter) list.getAdapter()).getFooterState());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_info_layout).getVisibility());

        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // at 1080×1920 before getChildAt can return a card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the first card; its first two children hold the card's two text lines, and
        // the second one puts the story type in brackets before the title.
        ViewGroup first = (ViewGroup) list.getChildAt(0);
        assertEquals("山里的民宿主人", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("[房东故事] 从城市回到家乡", ((TextView) first.getChildAt(1)).getText().toString());
    }
}
