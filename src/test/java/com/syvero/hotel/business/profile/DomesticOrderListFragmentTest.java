/*
 * Hosts the order list fragment inside a bare FragmentActivity against a stub backend and finds
 * shown orders by walking the view tree for exact text. The first test checks the orders listed
 * for the WaitCheckIn tab and the body of its first-page request. The second swaps in a stub from
 * a subfolder, removes a WaitComment tab right after adding it, and detects the late reply through
 * the static CommentOrderCache field. waitFor advances looper time on each pass so delayed posts
 * also run.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.CommentOrderCache;

/**
 * An order list tab asks for the first page of its status's orders and lists the orders
 * that the server sends.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DomesticOrderListFragmentTest {

    /**
     * Reassigned by the second test, so tearDown stops whichever stub is current.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/DomesticOrderListFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 50 ms on each pass, so tasks posted with a
            // delay run too, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, checking a
     * parent before its children. A null view fails both instanceof tests and gives null, so it
     * can be called on getView() before the view exists.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheServedOrdersOfTheTab() throws Exception {
        // A plain FragmentActivity hosts the fragment, so only the fragment's own behaviour is
        // under test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final DomesticOrderListFragment orders = DomesticOrderListFragment.newInstance(EnumCustomerOrderStatus.WaitCheckIn);
        // commitNow runs the add synchronously, so the view exists and the first request has
        // started before waiting begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();

        waitFor(() -> findText(orders.getView(), "鼓浪屿海景房") != null);
        assertNotNull(findText(orders.getView(), "西湖边的小院"));
        assertNotNull(findText(orders.getView(), "2026-12-24 至 2026-12-26"));
        // Order 9002 from the stub's reply is held by the fragment, besides being shown.
        assertTrue(orders.containerOrder(9002));
        // Spaces are stripped so the substring checks below don't depend on how the JSON was
        // spaced.
        String asked = backend.requests("/bingo/app/searchordernew").get(0).body.replace(" ", "");
        assertTrue(asked, asked.contains("\"enumCustomerOrderStatus\":2"));
        // The tab's first request asks for page index 0.
        assertTrue(asked, asked.contains("\"pageIndex\":0"));
    }

    /** The to-comment tab is left before its orders arrive: the late reply is taken without a crash. */
    @Test
    public void aReplyAfterTheTabIsLeftIsTakenWithoutACrash() throws Exception {
        // The stub from setUp is stopped before a second one starts from the comment subfolder.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/DomesticOrderListFragmentTest/comment").toURI()));
        // The static field is cleared so a value left by an earlier test can't end the wait at
        // once.
        CommentOrderCache.order = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DomesticOrderListFragment orders = DomesticOrderListFragment.newInstance(EnumCustomerOrderStatus.WaitComment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // Removing straight after adding leaves the reply to arrive after the fragment has left
        // its host.
        host.getSupportFragmentManager().beginTransaction().remove(orders).commitNow();

        // the reply has reached the fragment once it holds the first order for the comment prompt
        waitFor(() -> CommentOrderCache.order != null);
        // Two more seconds of looper time let any delayed work scheduled by the reply run, so a
        // crash there fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The cached order is the first order of the reply.
        assertEquals(9101, CommentOrderCache.order.getOrderId());
    }
}
