/*
 * Covers two comment screens for one order, id 4321, with answers from a backend stub that serves
 * this class's fixtures. The first test opens the read page, checks the comment, author, score and
 * landlord reply it shows, then checks the id in the request body. The second opens the routing
 * activity and follows the intent it starts into the write page. There it rates one item by touch,
 * checks the resulting labels and score, fills in the text, and makes sure the submit control can
 * be brought on screen and is enabled.
 */
package com.syvero.hotel.business.profile.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.newComment.WriteCommentRouterDispatchActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** Reading an order's comment, and the comment route opening the write page of the order, where the stay is rated and 发布评价 is in reach. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadOrderCommentActivityTest {

    /**
     * Started per test and stopped after it; the read test checks the body it recorded.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ReadOrderCommentActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(21, "token-21"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * This variant calls idle(), which runs only the tasks already due on the paused main looper
     * and does not move its clock. Polling still stops after ten seconds of real time.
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
    public void showsTheCommentOfTheOrderWithTheLandlordsReply() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadOrderCommentActivity.class);
        intent.putExtra("order_id", 4321L);
        ReadOrderCommentActivity activity = Robolectric.buildActivity(ReadOrderCommentActivity.class, intent).setup().get();
        final TextView comment = (TextView) activity.findViewById(R.id.user_comment);
        // The comment arrives over the network, so the test waits for non-empty text before
        // reading any field.
        waitFor(() -> comment.getText().length() > 0);
        assertEquals("干净整洁，交通方便", comment.getText().toString());
        assertEquals("小李", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        assertEquals("4.6分", ((TextView) activity.findViewById(R.id.user_star)).getText().toString());
        TextView reply = (TextView) activity.findViewById(R.id.tv_land_lord_reply);
        assertEquals(View.VISIBLE, reply.getVisibility());
        // The reply is shown with its 房东回复： prefix.
        assertEquals("房东回复：谢谢入住", reply.getText().toString());
        String body = backend.requests("/bingo/app/GetOrderComment").get(0).body;
        // The order id from the extra is sent as parameter.orderID.
        assertEquals(4321L, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("orderID").getAsLong());
    }

    @Test
    public void theCommentRouteOpensTheWritePageWhereTheStayIsRated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentRouterDispatchActivity.class);
        intent.putExtra("order_id", 4321L);
        WriteCommentRouterDispatchActivity dispatch = Robolectric.buildActivity(WriteCommentRouterDispatchActivity.class, intent).setup().get();
        // The routing activity's next activity is read from its shadow, since Robolectric records
        // the start instead of launching it.
        Intent write = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(4321L, write.getLongExtra("order_id", 0));
        // The router closes itself after forwarding.
        assertTrue(dispatch.isFinishing());

        // The recorded intent is reused to build the write page, so the page gets the same
        // order_id.
        WriteCommentActivity page = Robolectric.buildActivity(WriteCommentActivity.class, write).setup().get();
        final TextView desc = (TextView) page.findViewById(R.id.tvCommentDesc);
        // This text appears once the page has loaded, so it signals that the form is ready.
        waitFor(() -> desc.getText().toString().equals("写够30个字，可获100积分"));
        View cleanliness = page.findViewById(R.id.crvSanitation);
        assertEquals("整洁卫生", ((TextView) cleanliness.findViewById(R.id.id_7f0918d8)).getText().toString());
        View stars = cleanliness.findViewById(R.id.id_7f0912c6);
        // x lies two pixels from the star view's right edge and y five pixels down, so the touch
        // lands at the far end of the bar.
        int x = stars.getWidth() - 2;
        // A down at event time 0 and an up at 10 ms, both at the same point, make one tap.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
        // After the tap, the item's own label and the page's score text are expected to read 很满意
        // and 1.3.
        assertEquals("很满意", ((TextView) cleanliness.findViewById(R.id.id_7f0918d9)).getText().toString());
        assertEquals("1.3", ((TextView) page.findViewById(R.id.tvCommentScore)).getText().toString());

        // the comment written, the form scrolls down to its submit, which reads 发布评价 on the screen
        ((EditText) page.findViewById(R.id.etCommentContent)).setText("房间干净整洁，房东热情，交通方便");
        // Searches the whole decor view of the window, because the button may lie outside the
        // visible part of the scrolled form.
        View submit = ScreenViews.withText(page.getWindow().getDecorView(), "发布评价");
        assertNotNull("the form has a 发布评价 control", submit);
        // The control is scrolled into view before the check, because the filled form can be
        // longer than the screen.
        ScreenViews.scrollIntoView(submit);
        ScreenViews.assertShownWithWord(submit, "发布评价");
        assertTrue(submit.isEnabled());
    }
}
