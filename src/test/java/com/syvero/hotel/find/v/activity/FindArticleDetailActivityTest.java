/*
 * Starts the article detail page through FindArticleDetailActivity.startMe, builds it from the
 * started intent, and waits until the BackendStub's article answer has filled the blocks
 * container. It checks the article id sent to /discoverReadArticle, the texts of the blocks in
 * order, the author and the like line. It then checks that pressing back finishes the page with
 * RESULT_OK and a result intent that carries the article's status, its id and whether the current
 * user liked it.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** An article of the discovery (route discovery/articleDetail): what it shows, and what it hands back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindArticleDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindArticleDetailActivityTest").toURI()));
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
     * Collects the text of every TextView under the view depth first, each parent before its
     * children, so the list follows the child order of the layout.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheArticleAndHandsItsStateBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startMe starts the page for a result with 7 as the request code; 45 is the article id,
        // as the request check below shows.
        FindArticleDetailActivity.startMe(host, 45, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        FindArticleDetailActivity activity = Robolectric.buildActivity(FindArticleDetailActivity.class, started.intent).setup().get();
        final LinearLayout blocks = (LinearLayout) activity.findViewById(R.id.find_article_detail_blocks);
        // title, two texts, the time of publishing
        waitFor(() -> blocks.getChildCount() == 4);

        assertEquals(45, JsonParser.parseString(backend.requests("/discoverReadArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("articleId").getAsInt());
        List<String> shown = new ArrayList<>();
        texts(blocks, shown);
        // The list's toString joins the texts with a comma and a space inside brackets, so this
        // one check compares all four blocks in order.
        assertEquals("[山里的三天, 第一天我们去了山顶。, 第二天下了雨。, 发布于2024-05-01\u2002|\u2005浙江]", shown.toString());
        assertEquals("小林", ((TextView) activity.findViewById(R.id.find_article_detail_author)).getText().toString());
        assertEquals("12人觉得很赞", ((TextView) activity.findViewById(R.id.find_article_detail_like)).getText().toString());

        // Nothing was done on the page, so the status NONE and liked true in the result come from
        // the article as it was served.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(FindArticleDetailActivity.ArticleStatus.NONE, result.getSerializableExtra("article_status"));
        assertEquals(45, result.getIntExtra("article_id", 0));
        assertTrue(result.getBooleanExtra("is_current_user_liked", false));
    }
}
