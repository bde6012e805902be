/*
 * Opens a special page through the router with id 88 against a BackendStub, and waits until the
 * block container holds five children. The first test checks the read request, lays out the whole
 * window and gathers every visible text to find the page's titles and section text, then counts
 * the house list's rows. The second taps an entry in the article block and checks that it starts
 * the article detail with that article's id.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** A special page of the discovery: its head, then its title, text, house and article blocks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindSpecialArticleDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindSpecialArticleDetailActivityTest").toURI()));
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

    /**
     * Walks the tree depth-first and collects the text of each TextView whose own visibility is
     * VISIBLE. Only the view's own flag is checked, so a hidden parent does not exclude its
     * children.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheBlocksOfTheSpecial() throws Exception {
        Intent intent = Routers.resolve(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://discovery/specialDetail?id=88"));
        FindSpecialArticleDetailActivity activity = Robolectric.buildActivity(FindSpecialArticleDetailActivity.class, intent).setup().get();
        final LinearLayout blocks = (LinearLayout) activity.findViewById(R.id.find_special_detail_blocks);
        // the head, then title, text, houses and articles
        waitFor(() -> blocks.getChildCount() == 5);

        // The route's id 88 is sent as the article id of the read request.
        assertEquals(88, JsonParser.parseString(backend.requests("/discoverReadArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("articleId").getAsInt());
        View root = activity.getWindow().getDecorView();
        // Laying out the decor view lays out every block, including the nested house list. The
        // idle then runs work posted during layout before the texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        texts(blocks, shown);
        assertTrue(shown.toString(), shown.contains("海边的十间小屋"));
        assertTrue(shown.toString(), shown.contains("第一站：渔村"));
        assertTrue(shown.toString(), shown.contains("清晨的码头很安静。"));
        assertTrue(shown.toString(), shown.contains("渔村一日"));
        RecyclerView houses = (RecyclerView) blocks.findViewById(R.id.find_article_mutil_house_list_view);
        // The house block's list holds two rows.
        assertEquals(2, houses.getAdapter().getItemCount());
        assertTrue(shown.toString(), shown.contains("渔村海景房"));
        // The status view is hidden once the blocks are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.find_special_detail_status).getVisibility());
    }

    @Test
    public void aTappedArticleOpensItsOwnDetail() throws Exception {
        Intent intent = Routers.resolve(org.robolectric.RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://discovery/specialDetail?id=88"));
        FindSpecialArticleDetailActivity activity = Robolectric.buildActivity(FindSpecialArticleDetailActivity.class, intent).setup().get();
        final LinearLayout blocks = (LinearLayout) activity.findViewById(R.id.find_special_detail_blocks);
        waitFor(() -> blocks.getChildCount() == 5);

        LinearLayout articles = (LinearLayout) blocks.findViewById(R.id.special_mutile_artical_panel);
        // The article block's second child is tapped, and the started intent must name the article
        // detail with article id 62.
        articles.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(62, opened.getIntExtra("article_id", 0));
    }
}
