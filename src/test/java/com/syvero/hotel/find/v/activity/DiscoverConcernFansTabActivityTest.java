package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.github.mzule.activityrouter.router.Routers;
import com.raltalia.android.shortrent.R;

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

/** A member's follows and followers, one tab each, read from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiscoverConcernFansTabActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/DiscoverConcernFansTabActivityTest").toURI()));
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

    /**
     * Parses the body of the request at the given index to /discoverSearchUserFollow and returns
     * its parameter object; index 0 is the follows request and index 1 the followers request.
     */
    private JsonObject sent(int index) {
        return JsonParser.parseString(backend.requests("/discoverSearchUserFollow").get(index).body)
                .getAsJsonObject().getAsJsonObject("parameter");
    }

    @Test
    public void showsTheServedFollowsThenTheFollowers() throws Exception {
        // Routers.resolve turns the route into the intent the router would start, so the member
        // page gets id 7 the same way a link would pass it.
        Intent route = Routers.resolve(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://discovery/myPublish?id=7"));
        FindMyArticleListActivity member = Robolectric.buildActivity(FindMyArticleListActivity.class, route).setup().get();
        member.findViewById(R.id.find_my_article_concern).performClick();
        Intent intent = shadowOf(member).getNextStartedActivity();
        DiscoverConcernFansTabActivity activity = Robolectric.buildActivity(DiscoverConcernFansTabActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_follow_list);
        // The adapter count reaches 2 only once the first answer has been applied; the count alone
        // cannot tell follows from followers, so the request flags are checked separately.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(7, sent(0).get("memberId").getAsInt());
        assertEquals(false, sent(0).get("followers").getAsBoolean());

        // RecyclerView creates row views only when it is measured and laid out, so a 1080 by 1920
        // pass is forced here; without it, findViewByPosition finds no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("小林", ((TextView) first.findViewById(R.id.find_follow_user_name)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindMyArticleListActivity.class.getName(), opened.getComponent().getClassName());
        // The row opens FindMyArticleListActivity with the clicked user's id, 11, under the same
        // id key the route used.
        assertEquals(11, opened.getIntExtra("id", 0));

        activity.findViewById(R.id.find_follow_tab_fans).performClick();
        // Waits for both a second request and a refilled list, because the count is already 2 from
        // the follows tab.
        waitFor(() -> backend.requests("/discoverSearchUserFollow").size() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals(true, sent(1).get("followers").getAsBoolean());
    }
}
