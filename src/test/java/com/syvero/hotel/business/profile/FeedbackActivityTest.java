/*
 * Opens the feedback screen with isLandlord set to true against a stub backend, once to submit
 * filled fields and once with nothing entered. The submitted request is read back from the stub
 * and its "parameter" object checked field by field. The empty case checks the toast text and that
 * the stub recorded no request. No signed-in user is set for these tests.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The user's feedback goes to the server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackActivityTest {

    /**
     * Started fresh in each setUp, so request counts cover only the current test.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FeedbackActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms, draining the paused main looper between checks, and fails
     * with "timed out" if it never holds.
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
     * Each test builds its own screen through Robolectric's full setup, with the isLandlord extra
     * set to true.
     */
    private static FeedbackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("isLandlord", true);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        final FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("日历不好用");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("13800001234");
        // Submitting sends the request in the background; the screen finishes once the reply is
        // handled.
        activity.findViewById(R.id.feedback_submit).performClick();
        // Waiting for isFinishing also waits for the request, so the stub has recorded it by the
        // next line.
        waitFor(activity::isFinishing);

        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/AddFeedback").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("日历不好用", sent.get("content").getAsString());
        assertEquals("13800001234", sent.get("contact").getAsString());
        // The flag from the launching intent is passed on in the request.
        assertTrue(sent.get("isLandlord").getAsBoolean());
    }

    @Test
    public void refusesAnEmptyFeedback() {
        FeedbackActivity activity = open();
        // With both fields left empty, the click is refused before any request.
        activity.findViewById(R.id.feedback_submit).performClick();
        // Runs the posted work so the toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        // Zero recorded requests show the refusal happens before anything is sent.
        assertEquals(0, backend.requests("/bingo/app/AddFeedback").size());
    }
}
