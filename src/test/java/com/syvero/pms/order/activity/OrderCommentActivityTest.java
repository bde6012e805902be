/*
 * Opens the PMS comment screen for order id "77", which fetches the existing comment and its
 * score. The test lowers the rating to 2, which makes the reason required: a short reason keeps
 * submit disabled and a longer one enables it. Submitting posts the comment with the score and
 * finishes the activity, and the test decodes the saved "parameter" object.
 */
package com.syvero.pms.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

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

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import com.raltalia.landlord.ScreenTexts;

/** The landlord rates a PMS order's guest; a low score needs a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderCommentActivityTest").toURI()));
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
    public void aLowScoreNeedsAReasonAndIsSaved() throws Exception {
        // as PMSOrderBrifeView opens it: OrderCommentActivity.start(context, pmsOrderId)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class);
        // The id is passed as a String, so the request body carries it quoted, as the assertion
        // below checks.
        intent.putExtra("orderDetail", "77");
        final OrderCommentActivity activity = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        final TextView submit = (TextView) activity.findViewById(R.id.button_submit);
        final RatingBar rating = (RatingBar) activity.findViewById(R.id.rating_view);
        // All three must hold together: the fetch was sent, and its answer has enabled submit and
        // set a rating.
        waitFor(() -> !backend.requests("/v1/getpmsordercomment").isEmpty() && submit.isEnabled() && rating.getRating() > 0);
        assertTrue(backend.requests("/v1/getpmsordercomment").get(0).body.contains("\"pmsOrderId\":\"77\""));
        // A delta of 0 demands an exact float match with the served score of 4.
        assertEquals(4f, ((RatingBar) activity.findViewById(R.id.rating_view)).getRating(), 0f);

        ((RatingBar) activity.findViewById(R.id.rating_view)).setRating(2);
        EditText edit = (EditText) activity.findViewById(R.id.edit_view);
        // After the drop to 2 stars the hint switches to the required-reason text.
        assertEquals("您为房客匿名评价的分数较低，请说明原因（必填）", edit.getHint().toString());
        edit.setText(" 很吵 ");
        // " 很吵 " is counted trimmed, as 2 characters, which the indicator shows as 2/100; that is
        // not enough to enable submit.
        assertFalse(submit.isEnabled());
        assertEquals("2/100", ((TextView) activity.findViewById(R.id.text_indicator_view)).getText().toString());

        // Six characters are enough to enable submit.
        edit.setText("退房时很吵闹");
        assertTrue(submit.isEnabled());
        assertTrue(ScreenTexts.onScreen(submit));
        submit.performClick();
        // The activity finishing is the signal that the save completed, so the request is recorded
        // by then.
        waitFor(activity::isFinishing);
        JsonObject saved = JsonParser.parseString(backend.requests("/v1/savepmsordercomment").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("退房时很吵闹", saved.get("comment").getAsString());
        assertEquals(2f, saved.get("totalScore").getAsFloat(), 0f);
    }
}
