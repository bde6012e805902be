/*
 * Checks that signing in fetches the order counts. A BackendStub serving
 * /backend/OrderCountManagerTest is started before each test and stopped after it. The test
 * registers a listener on the application's OrderCountManager that records the three counts, then
 * sets an account and pumps the paused main looper until the listener fires. The counts list is
 * the only state shared between the callback and the assertions. The listener is registered before
 * the account is set so that the fetch started by signing in has a receiver.
 */
package com.raltalia.android.shortrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;

/**
 * The order counters. When a user signs in, the app asks for their counts of orders to
 * pay, to comment on and to check in, and the tab badges hear them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderCountManagerTest {

    private BackendStub backend;
    /**
     * Filled by the listener in the order waitPay, waitComment, waitCheck; it stays empty until
     * the first callback, and the wait loop uses that as its stop signal.
     */
    private final List<Integer> counts = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        // The folder is resolved from the test classpath; if the resource is missing, getResource
        // returns null and toURI throws before the stub starts.
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderCountManagerTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void signingInFetchesTheOrderCountsForTheBadges() throws Exception {
        MayiApplication app = MayiApplication.getInstance();
        OrderCountManager orderCounts = app.getOrderCountManager();
        orderCounts.setOnCountChangeListener(new OrderCountManager.OrderCountManagerListener() {
            @Override
            public void onOrderCountChanged(int waitPay, int waitComment, int waitCheck) {
                counts.addAll(Arrays.asList(waitPay, waitComment, waitCheck));
            }
        });

        MayiAccount account = new MayiAccount();
        account.setUserId(7002L);
        account.setTicket("T-7002");
        app.getAccountManager().setAccount(account);
        // In PAUSED looper mode posted work runs only when the looper is idled. The loop therefore
        // alternates idle() with a short sleep, for at most ten seconds, to let the answer arrive;
        // if none arrives the list stays empty and the assertion below fails.
        long end = System.currentTimeMillis() + 10000;
        while (counts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly three entries show that one callback had arrived when the loop stopped: 2 to
        // pay, 1 to comment and 3 to check in.
        assertEquals(Arrays.asList(2, 1, 3), counts);
        assertEquals(2, orderCounts.getWaitPayOrderCount());
        // The first request to user 7002's order-total path must carry state=2 and the account's
        // ticket in its query string.
        BackendStub.Request sent = backend.requests("/api/user/7002/order/total").get(0);
        assertTrue(sent.query.contains("state=2") && sent.query.contains("ticket=T-7002"));
    }
}
