/*
 * Drives the comment list screen under Robolectric with the main looper paused, against a
 * BackendStub that is started from this test's resource folder before each test and stopped after
 * it. Each test calls FindCommentListActivity.startMe from a detail activity, builds the real
 * screen from the captured intent and polls until the list holds two rows. The first test checks
 * the article id in the search request and the rendered rows. The second sends a reply and checks
 * that it carries the parent comment id and that the list is fetched again.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;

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

/** All comments of an article, as the server serves them, opened on one comment's replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindCommentListActivityTest {

    /**
     * Recreated by setUp for every test, so the requests a test reads are only its own.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindCommentListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition for at most 10 seconds, running queued main-looper work and sleeping 10
     * ms between checks so background work can finish; the final call fails the test with "timed
     * out" if the deadline came first.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * A missing id or a view that is not a TextView throws here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServedCommentsWithTheChosenCommentsReplies() throws Exception {
        BaseActivity from = Robolectric.buildActivity(FindArticleDetailActivity.class).get();
        // 45 is checked below as the article id sent to the server, and 501 is the comment id that
        // the second test sees sent as parentId.
        FindCommentListActivity.startMe(from, 45, 501, false, true);
        // startMe only records the intent on the caller's shadow, so the test builds the target
        // activity itself from that intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        FindCommentListActivity activity = Robolectric.buildActivity(FindCommentListActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(45, JsonParser.parseString(backend.requests("/discoverSearchArticleComment").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("articleId").getAsInt());

        // A RecyclerView creates no row views until it is measured and laid out, so without this
        // 1080 by 1920 pass findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("小林", text(first, R.id.find_comment_list_item_name));
        assertEquals("院子真好看", text(first, R.id.find_comment_list_item_content));
        // The date and the region are joined by an en space, a bar and a four-per-em space.
        assertEquals("05-01\u2002|\u2005浙江", text(first, R.id.find_comment_list_item_time));
        // the comment it was opened on lists all its replies
        assertEquals("阿杰 @小林: 同感\nMia @阿杰: 下次一起去", text(first, R.id.find_comment_list_item_replies));
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("价格怎么样", text(second, R.id.find_comment_list_item_content));
        // A comment without replies hides its replies view rather than showing it empty.
        assertEquals(View.GONE, second.findViewById(R.id.find_comment_list_item_replies).getVisibility());
    }

    @Test
    public void repliesToTheChosenCommentAndReloads() throws Exception {
        BaseActivity from = Robolectric.buildActivity(FindArticleDetailActivity.class).get();
        // Same ids as the first test with the two flags swapped; with these values the reply bar
        // must be visible.
        FindCommentListActivity.startMe(from, 45, 501, true, false);
        FindCommentListActivity activity = Robolectric.buildActivity(FindCommentListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.find_comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.find_comment_list_reply_bar).getVisibility());
        EditText input = (EditText) activity.findViewById(R.id.find_comment_list_reply_input);
        assertEquals("回复 小林", input.getHint().toString());

        input.setText("谢谢推荐");
        activity.findViewById(R.id.find_comment_list_reply_send).performClick();
        // Two comment searches mean the first load plus a reload after the reply was saved, so the
        // save request can be read safely after this wait.
        waitFor(() -> backend.requests("/discoverSearchArticleComment").size() == 2);
        JsonObject sent = JsonParser.parseString(backend.requests("/discoverSaveArticleComment").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(45, sent.get("articleId").getAsInt());
        assertEquals(501, sent.get("parentId").getAsLong());
        assertEquals("谢谢推荐", sent.get("content").getAsString());
        assertEquals("", input.getText().toString());
    }
}
