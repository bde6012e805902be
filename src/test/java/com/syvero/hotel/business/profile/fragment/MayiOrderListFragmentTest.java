/*
 * Hosts the order list fragment in a BaseActivity against a backend stub that serves this class's
 * fixtures, and checks the first load and a status switch. The fragment's arguments pick the
 * starting status. The test waits for the first served order's fields and checks the status in the
 * first search request. It then taps to another status and polls the stub's record with asksFor
 * until a first-page request for that status appears.
 */
package com.syvero.hotel.business.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;

import com.syvero.hotel.SyveRoApplication;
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

/**
 * The order list screen asks for the first page of the picked status's orders, lists the
 * orders that the server sends, and asks again when another status is picked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MayiOrderListFragmentTest {

    /**
     * Started in setUp and stopped in tearDown; asksFor scans its record of search requests.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/MayiOrderListFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Advances the paused looper 50 ms and sleeps 10 ms per round until the condition holds or ten
     * real seconds pass, then asserts it.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first search for the first view with exactly this text; null if none has it.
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
    public void listsTheServedOrdersAndSwitchesStatus() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle args = new Bundle();
        // The two keys differ only in case and are used as the fragment reads them; status 2 is
        // the one the first request must carry.
        args.putInt("extra_order_List_type", 2);
        args.putBoolean("extra_order_list_type", false);
        final MayiOrderListFragment orders = MayiOrderListFragment.newInstance(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();

        // Waiting for the house name means the first page has been served and bound.
        waitFor(() -> findText(orders.getView(), "鼓浪屿海景房") != null);
        View root = orders.getView();
        assertNotNull(findText(root, "2026-12-24 至 2026-12-26"));
        assertNotNull(findText(root, "待入住"));
        // Spaces are stripped, so the match doesn't depend on how the body is spaced.
        String asked = backend.requests("/bingo/app/searchordernew").get(0).body.replace(" ", "");
        assertTrue(asked, asked.contains("\"enumCustomerOrderStatus\":2"));

        // 待入住 is tapped first, and only then is 待支付 looked up, so that entry only needs to be in
        // the tree after the first tap.
        findText(root, "待入住").performClick();
        findText(root, "待支付").performClick();
        // Status 1 is the one expected after picking 待支付.
        waitFor(() -> asksFor(1));
    }

    /** Whether a first page of the orders of this status was asked for. */
    private boolean asksFor(int status) {
        for (BackendStub.Request request : backend.requests("/bingo/app/searchordernew")) {
            String body = request.body.replace(" ", "");
            // Both fields must be in the same body. The comma after the status keeps 1 from
            // matching 10 or 12, and it also requires another field to follow the status field.
            if (body.contains("\"pageIndex\":0") && body.contains("\"enumCustomerOrderStatus\":" + status + ",")) {
                return true;
            }
        }
        return false;
    }
}
