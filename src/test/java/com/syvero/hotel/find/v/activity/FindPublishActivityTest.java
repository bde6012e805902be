/*
 * Launches the publish page for result from a plain host activity with
 * FindPublishActivity.startMe, passing the tag 海边, against a BackendStub. Once the unfinished
 * article's title has arrived, it taps two template rows and checks the content hint. It then
 * tries an empty submit, writes text and submits again. The save request's parameters and the
 * page's result are checked once the page is finishing: RESULT_OK with the new id 77.
 */
package com.syvero.hotel.find.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Publishing an article of the discovery: the page picks up the unfinished article, the
 * user writes and publishes it, and the page closes with the new article's id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindPublishActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindPublishActivityTest").toURI()));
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
    public void publishesTheArticleTheUserWrote() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag given here comes back as the first entry of the saved article's tags.
        FindPublishActivity.startMe(host, 5, "海边");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        final FindPublishActivity activity = Robolectric.buildActivity(FindPublishActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final EditText title = (EditText) activity.findViewById(R.id.find_publish_title);
        // the unfinished article's title fills the empty field
        waitFor(() -> "海边的早晨".equals(title.getText().toString()));

        // a template with a guide shows it in the text field; one without leaves the field as it is
        RecyclerView templates = (RecyclerView) activity.findViewById(R.id.find_publish_templates);
        // The template strip is measured at full width with a height of at most 200 px and then
        // laid out, so that its rows exist for findViewByPosition.
        templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        templates.layout(0, 0, 1080, 200);
        EditText text = (EditText) activity.findViewById(R.id.find_publish_content);
        templates.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("住在哪里？看到了什么？", text.getHint().toString());
        templates.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("住在哪里？看到了什么？", text.getHint().toString());

        // nothing written: nothing is sent
        activity.findViewById(R.id.find_publish_submit).performClick();
        // The count is read straight after the click without idling the looper.
        assertEquals(0, backend.requests("/discoverSaveArticle").size());

        ((EditText) activity.findViewById(R.id.find_publish_content)).setText("潮水退去，沙滩上满是贝壳。");
        activity.findViewById(R.id.find_publish_submit).performClick();
        // Finishing follows a successful save, so the request and the result are read only after
        // it.
        waitFor(activity::isFinishing);

        JsonObject sent = JsonParser.parseString(backend.requests("/discoverSaveArticle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("潮水退去，沙滩上满是贝壳。", sent.get("content").getAsString());
        assertEquals("海边的早晨", sent.get("title").getAsString());
        // Status 1 is what this publish sends, and the title is the one loaded from the unfinished
        // article, not typed by the test.
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals("海边", sent.getAsJsonArray("tags").get(0).getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(77, shadowOf(activity).getResultIntent().getIntExtra("article_id", 0));
    }
}
