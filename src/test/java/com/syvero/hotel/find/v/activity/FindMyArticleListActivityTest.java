/*
 * Opens a member's article list through the router from a discovery myPublish route carrying id 7,
 * with a BackendStub running from this test's resource folder. It waits until the list holds two
 * rows. It then checks the search request's parameters, the rendered rows, that no further page
 * was requested, and that tapping a row starts the article detail.
 */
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

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

/** A member's articles (route discovery/myPublish): the first page, its rows and a tap. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindMyArticleListActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so the recorded requests belong to this test
     * alone.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindMyArticleListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition for up to 10 seconds, idling the paused main looper and sleeping 10 ms
     * between tries, then fails with "timed out" if it is still false.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsTheMembersArticles() throws Exception {
        // Routers.resolve turns the route into the activity intent, so the id query value reaches
        // the screen the way a route delivers it.
        Intent intent = Routers.resolve(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://discovery/myPublish?id=7"));
        FindMyArticleListActivity activity = Robolectric.buildActivity(FindMyArticleListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_my_article_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        JsonObject sent = JsonParser.parseString(backend.requests("/discoverSearchUserArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // The route's id 7 is sent as memberId. The first page is index 0, drafts are excluded and
        // a draft count is asked for.
        assertEquals(7, sent.get("memberId").getAsInt());
        assertEquals(0, sent.get("pageIndex").getAsInt());
        assertEquals(false, sent.get("draft").getAsBoolean());
        assertEquals(true, sent.get("needDraftCount").getAsBoolean());
        // The status view stays hidden once rows are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.find_my_article_status).getVisibility());

        // Rows exist only after a measure and layout pass, so findViewByPosition needs these
        // calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("山里的小院住了三天", ((TextView) first.findViewById(R.id.find_my_article_item_title)).getText().toString());
        assertEquals("审核中", ((TextView) first.findViewById(R.id.find_my_article_item_flag)).getText().toString());
        // an article with no text shows the placeholder, and no audit flag
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals(activity.getString(R.string.find_my_article_no_content),
                ((TextView) second.findViewById(R.id.find_my_article_item_title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.find_my_article_item_flag).getVisibility());
        // a short page ends the list: no second page is asked for
        assertEquals(1, backend.requests("/discoverSearchUserArticle").size());

        // a row opens the article through its route
        first.performClick();
        // The click is recorded, not launched, so the started intent is read from the shadow; 31
        // is the article id expected for the first row.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31, opened.getIntExtra("article_id", 0));
    }
}
