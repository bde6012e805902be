/*
 * Opens the refund detail screen for an order against a stub backend and checks the totals and
 * each refund with its steps once they are shown. The order id goes in as a long extra and is read
 * back from the request body. A second test opens the screen with no order id and expects it to
 * finish during setup without sending anything.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.SyveRoApplication;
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

/** The refund detail of an order, each refund with its steps. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RefundDetailActivityTest {

    /**
     * Started fresh in each setUp, so request counts cover only the current test.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RefundDetailActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(66, "token-66"));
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

    @Test
    public void showsEachRefundWithItsSteps() throws Exception {
        // The extra is put as a long, 9001L, and the request must carry the same value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)
                .putExtra("orderid", 9001L);
        RefundDetailActivity activity = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        // Each refund becomes one child of this container.
        final LinearLayout items = (LinearLayout) activity.findViewById(R.id.itemContainer);
        // Two children means both refunds of the stub's reply have been added.
        waitFor(() -> items.getChildCount() == 2);

        assertEquals("¥320.50", ((TextView) activity.findViewById(R.id.refundAmountValue)).getText().toString());
        // The count line shows the number of refunds.
        assertEquals("共2笔退款", ((TextView) activity.findViewById(R.id.refundCount)).getText().toString());
        assertEquals("退款将原路退回", ((TextView) activity.findViewById(R.id.summaryInfo)).getText().toString());

        // Children keep the order of the refunds in the reply.
        View first = items.getChildAt(0);
        assertEquals("房费退款", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The refund's steps are children of its flow container.
        ViewGroup steps = (ViewGroup) first.findViewById(R.id.refundFlowContainer);
        // Two step views for the first refund.
        assertEquals(2, steps.getChildCount());
        // The newest-looking step, "退款成功", comes first in the container.
        assertEquals("退款成功", ((TextView) steps.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View second = items.getChildAt(1);
        // The amount text holds the deduction note after the value.
        assertEquals("¥20.50(扣除清洁费)", ((TextView) second.findViewById(R.id.amount)).getText().toString());
        // GONE rather than INVISIBLE, so the second refund's empty step list takes no space.
        assertEquals(View.GONE, second.findViewById(R.id.refundFlowContainer).getVisibility());

        String body = backend.requests("/bingo/app/GetRefundDetail").get(0).body;
        // The order id is sent inside the body's "parameter" object and is read back as a long.
        assertEquals(9001L, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("orderId").getAsLong());
    }

    @Test
    public void closesWithoutAnOrder() {
        // No orderid extra is put on this intent.
        RefundDetailActivity activity = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class)).setup().get();
        // No waiting: the screen already finishes within setup when the order id is absent.
        assertTrue(activity.isFinishing());
        // The missing id stops the screen before any request is made.
        assertEquals(0, backend.requests("/bingo/app/GetRefundDetail").size());
    }
}
