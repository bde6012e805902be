/*
 * Opens the settlement progress dialog for one order number and waits until its step container is
 * filled from the stub backend's answer. It then checks that the request carried the order number,
 * that the progress bar is gone, and the shape of the rows: three children, the first a
 * SettlementStatusView, and a nested TextView in the second showing the failed-transfer text.
 */
package com.syvero.order.merchantorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.view.SettlementStatusView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The host looks at how the payment of an order stands. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettlementStatusDialogTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderSettlementStatusDialogTest").toURI()));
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
    public void theStepsOfTheSettlementAreFetchedForTheOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderSettlementStatusDialog dialog = OrderSettlementStatusDialog.newInstance("SY20261201");
        // show only queues a transaction; idling the main looper commits it, so getDialog returns
        // a built dialog.
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The views are looked up through getDialog because they live in the dialog's window.
        final LinearLayout steps = (LinearLayout) dialog.getDialog().findViewById(R.id.lly_settlement_status_container);
        // Any child at all means the answer has arrived and rows have been added.
        waitFor(() -> steps.getChildCount() > 0);
        assertTrue(backend.requests("/getordersettlementprogress").get(0).body.contains("\"orderNumber\":\"SY20261201\""));
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.progress_bar).getVisibility());
        // two steps, the failed transfer last, then the one still to come
        assertEquals(3, steps.getChildCount());
        assertTrue(steps.getChildAt(0) instanceof SettlementStatusView);
        // Reaches the first TextView inside the second child of the second row, which must both be
        // LinearLayouts; if the row layout changes shape, this cast chain throws
        // ClassCastException.
        assertEquals("打款失败", ((android.widget.TextView) ((LinearLayout) ((LinearLayout) steps.getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
