/*
 * Exercises the merchant order tab fragment inside a plain FragmentActivity. open starts the stub
 * backend on a resource folder and commits the fragment; waitFor pumps the main looper until tabs,
 * orders or requests appear; findText and tapTarget locate a shown text and click the view that
 * handles it. Assertions cover tab selection and badges, the orderType in list request bodies, the
 * intent started for a detail, the confirm request, and the error state with its retry. tearDown
 * stops the backend and clears the shared OrderRemindManager counts so badge state does not carry
 * into the next test.
 */
package com.syvero.order.merchantorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.order.merchantorder.neworder.view.MCOrderTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import app.fps.FpsMonitor;
import backend.BackendStub;
import unnamed.OrderRemindManager;

/**
 * The merchant order tabs load the served tabs and badges, the tab the server selects lists
 * the served orders, a tap on an order opens its detail and the accept button sends the confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class MOrderFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;
    /**
     * Built fresh in setUp for each test, and each test adds the fragment to its content view.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The app's start may leave the FPS monitor posting a frame callback every frame, which
        // Robolectric's looper would run without end.
        FpsMonitor.getInstance().stop();
        // setup() takes the activity through create, start and resume, so a later commitNow can
        // attach the fragment at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Starts the backend stand-in on the given data and shows the order tabs. */
    private void open(String data) throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/" + data).toURI()));
        // commitNow runs the transaction synchronously, so the fragment's views exist when open
        // returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MOrderFragment.newInstance()).commitNow();
    }

    @After
    public void tearDown() {
        // backend stays null if a test fails before BackendStub.start has returned.
        if (backend != null) {
            backend.stop();
        }
        // OrderRemindManager is a singleton that outlives the test, so its pending count and shown
        // value are reset here.
        OrderRemindManager.getInstance().setPenddingCount(0);
        OrderRemindManager.getInstance().setPenddingCountShow(null);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first search, parent before children and children in index order, that returns the
     * first shown TextView whose text contains the given text, or null if none does. The isShown
     * check skips views in hidden tabs or gone rows, so text that is only present off screen does
     * not count.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.isShown()) {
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

    /** The view that takes a tap on the given view: itself or the nearest clickable parent. */
    private static View tapTarget(View view) {
        // Precondition: the view or one of its View ancestors is clickable, otherwise the walk
        // reaches a parent that is not a View and the cast fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The decor view holds the whole window, so findText searches every view attached to it, not
     * just the fragment's own root.
     */
    private View root() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void theSelectedTabListsTheServedOrdersAndATapOpensTheDetail() throws Exception {
        open("MOrderFragmentTest");
        final MCOrderTabLayout tabs = (MCOrderTabLayout) activity.findViewById(R.id.pms_order_list_tab_view);
        // Waiting for all four tabs means the served tab data has been applied.
        waitFor(() -> tabs.getTabCount() == 4);
        // the server selects the wait-handle tab (orderType 1), whose badge shows the pending count
        assertEquals(1, tabs.getCurrentTab());
        // Msg view 1 is the badge of the second tab, the one selected above.
        assertEquals("2", tabs.getMsgView(1).getText().toString());
        assertEquals(View.VISIBLE, tabs.getMsgView(1).getVisibility());
        assertEquals("99+", tabs.getMsgView(3).getText().toString());

        waitFor(() -> findText(root(), "PMS20261218102") != null);
        // ORs over every recorded list request, so the orderType 1 request passes in any position
        // among the others.
        boolean tabListRequested = false;
        for (BackendStub.Request request : backend.requests("/bingo/b/app/order/list")) {
            tabListRequested |= request.body.contains("\"orderType\":1");
        }
        // The message prints every recorded request, so a failure shows what was actually asked.
        assertTrue(backend.requests("/bingo/b/app/order/list").toString(), tabListRequested);

        tapTarget(findText(root(), "PMS20261218102")).performClick();
        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // returns the oldest one not yet taken, or null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PMS20261218102", started.getStringExtra("orderNumber"));
        // The default of -1 separates a missing extra from a real tab index; 1 matches the
        // selected tab.
        assertEquals(1, started.getIntExtra(MOrderDetailActivity.INTENT_KEY_ORDER_DETAIL_tab_status, -1));
    }

    @Test
    public void theAcceptButtonOfAnOrderSendsTheConfirm() throws Exception {
        open("MOrderFragmentTest");
        // findText returns the first match in tree order, so this taps the accept control of the
        // first shown order, which the body check below ties to PMS20261218101.
        waitFor(() -> findText(root(), "接单") != null);
        tapTarget(findText(root(), "接单")).performClick();
        waitFor(() -> !backend.requests("/confirmorder").isEmpty());
        String body = backend.requests("/confirmorder").get(0).body;
        assertTrue(body, body.contains("\"isAccept\":true") && body.contains("PMS20261218101"));
    }

    @Test
    public void tappingAnotherTabAsksForThatTabsOrders() throws Exception {
        open("MOrderFragmentTest");
        final MCOrderTabLayout tabs = (MCOrderTabLayout) activity.findViewById(R.id.pms_order_list_tab_view);
        waitFor(() -> tabs.getTabCount() == 4);

        // Child 3 of the tab layout is the fourth tab, and the assert right after shows the switch
        // takes effect without pumping the looper.
        tabs.getChildAt(3).performClick();
        assertEquals(3, tabs.getCurrentTab());
        waitFor(() -> {
            for (BackendStub.Request request : backend.requests("/bingo/b/app/order/list")) {
                if (request.body.contains("\"orderType\":3")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aFailedLoadShowsTheErrorStateWhoseRetryAsksAgain() throws Exception {
        // With the error data the first list request fails, and exactly one request is counted
        // before the retry.
        open("MOrderFragmentTest-error");
        waitFor(() -> findText(root(), "加载失败") != null);
        assertEquals(1, backend.requests("/bingo/b/app/order/list").size());
        // The content area is hidden while the error state shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content_data).getVisibility());

        tapTarget(findText(root(), "重试")).performClick();
        // The retry must send a second list request, taking the count from 1 to 2.
        waitFor(() -> backend.requests("/bingo/b/app/order/list").size() == 2);
    }

    @Test
    public void afterARetryATappedTabStillAsksForItsOrders() throws Exception {
        // the data is copied, so that the server can fail for a while
        File dir = folder.newFolder("backend");
        File list = new File(dir, "syvero/bingo/b/app/order/list.json");
        list.getParentFile().mkdirs();
        Files.copy(new File(getClass().getResource("/backend/MOrderFragmentTest/syvero/bingo/b/app/order/list.json").toURI()).toPath(), list.toPath());
        backend = BackendStub.start(dir);
        MOrderFragment fragment = MOrderFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> findText(root(), "PMS20261218102") != null);

        // the refresh on coming back to the tabs fails, and the user retries
        File error = new File(list.getParentFile(), "list.error.json");
        // The test expects the stub to answer from list.error.json while that file exists; this
        // answer carries errorCode 500 and null content.
        Files.write(error.toPath(), "{\"errorCode\": 500, \"errorMessage\": \"服务繁忙\", \"content\": null}".getBytes(StandardCharsets.UTF_8));
        // Hiding and then showing the fragment sets off the refresh on coming back to the tabs,
        // which now meets the error.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        waitFor(() -> findText(root(), "重试") != null);
        // Deleting the error file brings back the normal answer before the retry, and assertTrue
        // checks that the delete succeeded.
        assertTrue(error.delete());
        tapTarget(findText(root(), "重试")).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_content_data).getVisibility() == View.VISIBLE);

        // Counting before the tap and then waiting for a larger count separates the new request
        // from earlier ones for the same tab; e.g. if asked is 1, the wait needs 2.
        final int asked = tabRequests(3);
        ((MCOrderTabLayout) activity.findViewById(R.id.pms_order_list_tab_view)).getChildAt(3).performClick();
        waitFor(() -> tabRequests(3) > asked);
    }

    /** How many list requests asked for the orders of the given tab. */
    private int tabRequests(int orderType) {
        // Matches by substring on the JSON body, written without a space after the colon.
        int count = 0;
        for (BackendStub.Request request : backend.requests("/bingo/b/app/order/list")) {
            if (request.body.contains("\"orderType\":" + orderType)) {
                count++;
            }
        }
        return count;
    }
}
