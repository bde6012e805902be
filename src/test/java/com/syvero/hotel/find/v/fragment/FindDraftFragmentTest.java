/*
 * Runs FindDraftFragment against a local BackendStub that answers from the
 * /backend/FindDraftFragmentTest resource folder, and checks both the search request it sends and
 * the rows it draws. The main looper is paused, so replies posted to the main thread run only when
 * waitFor drains it. The layout helper then forces the RecyclerView to bind rows that can be read.
 * Deleting a row is checked twice: by the request it sends, and by the list shrinking from two
 * rows to one.
 */
package com.syvero.hotel.find.v.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

/** A member's drafts: the rows DraftItemHolder shows, and a row's delete button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindDraftFragmentTest {

    /**
     * Started before each test and stopped after it, so recorded requests never carry over from
     * one test to the next.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindDraftFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 s. Each round drains the paused main looper so posted callbacks run, then
     * sleeps 10 ms so work on other threads can progress. The last call fails with "timed out" if
     * the condition still does not hold.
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
     * Until the list is measured and laid out it has no rows bound. Giving it an exact 1080 by
     * 1920 size makes the layout manager bind the visible rows, so that findViewByPosition can
     * return them.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsDraftsAndDeletesOne() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 7 is the member id; the request check below expects it back as memberId.
        FindDraftFragment fragment = FindDraftFragment.newInstance(7);
        // commitNow attaches the fragment synchronously, so getView can be called on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView();
        // Two rows means the draft search reply was handled and the adapter was filled.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Takes the first recorded call to the search path and reads the parameter object from its
        // JSON body.
        JsonObject sent = JsonParser.parseString(backend.requests("/discoverSearchUserArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(7, sent.get("memberId").getAsInt());
        // The search is sent with the draft flag set to true.
        assertEquals(true, sent.get("draft").getAsBoolean());

        layout(list);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("山里的小院住了三天", ((TextView) first.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals("审核中", ((TextView) first.findViewById(R.id.text_cover_flag)).getText().toString());
        View second = list.getLayoutManager().findViewByPosition(1);
        // The second row shows the placeholder title and has its cover flag hidden.
        assertEquals("暂无内容", ((TextView) second.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.text_cover_flag).getVisibility());

        // the first row's delete button deletes that draft; its row leaves the list
        first.findViewById(R.id.image_delete).performClick();
        // The row leaves only after the delete reply is handled, so this waits again instead of
        // checking at once.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        JsonObject deleted = JsonParser.parseString(backend.requests("/discoverDeleteArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // The delete carries the article id of the first row, 31.
        assertEquals(31, deleted.get("articleId").getAsInt());
        // Laid out again because the adapter changed; position 0 must now hold what was the second
        // row.
        layout(list);
        assertEquals("暂无内容", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.text_view_title)).getText().toString());
    }
}
