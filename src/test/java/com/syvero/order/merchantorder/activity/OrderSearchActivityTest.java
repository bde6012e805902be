/*
 * Drives the order search screen under Robolectric against a BackendStub that answers from the
 * test resource folder named after the class. The test types words into the header's input, fires
 * the search action, and lets waitFor pump the main looper until the result list holds an order.
 * It then checks both the shown order and the request body the stub recorded.
 */
package com.syvero.order.merchantorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.model.response.MOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The host searches the orders by words and sees the orders the server finds. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // getResource finds the folder on the classpath, and toURI turns it into a File the stub
        // reads its answers from.
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderSearchActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for at most 10 seconds, running queued main-looper tasks and sleeping 10 ms
     * between checks, so answers posted back to the main thread get delivered. If done is true on
     * the first call the loop never runs; if it is still false at the deadline the last assert
     * fails with "timed out".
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
    public void aSearchSendsTheWordsAndShowsTheOrdersFound() throws Exception {
        OrderSearchActivity activity = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        EditText input = ((com.syvero.order.merchantorder.view.OrderSearchHeader)
                activity.findViewById(R.id.pms_order_search_header)).getSearchInput();
        input.setText("PMS2026");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final ListView list = (ListView) activity.findViewById(R.id.pms_order_search_result);
        // Header and footer views are counted as adapter items, so an order is present only once
        // the count exceeds them; e.g. one header and one footer need a count of at least 3.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first order sits right after the header views, at index getHeaderViewsCount().
        MOrder order = (MOrder) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("PMS20261218001", order.orderNumber);
        assertTrue(backend.requests("/getorderlist").get(0).body.contains("PMS2026"));
    }
}
