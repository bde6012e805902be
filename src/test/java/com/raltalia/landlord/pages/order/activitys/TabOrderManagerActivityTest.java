/*
 * Tests open TabOrderManagerActivity inside TabHostActivity through ShellTabs, with a signed-in
 * account put on the application before each test and a stub answering the order-list requests.
 * They check the query of the list requests: state=1 on the first load and state=10 for page 0
 * after a restore. They also check that a destroyed screen does not reload its lists when an order
 * is accepted. Lifecycles are driven by hand through ActivityController where a test needs to
 * close or restore the screen.
 */
package com.raltalia.landlord.pages.order.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.beans.OrderDetail;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.ShellTabs;
import com.raltalia.landlord.pages.home.TabHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The orders tab of the landlord's main screen (TabHostActivity hosts it). It opens on the
 * orders to confirm, asks the server for them by state and lists each with its room, guest and stay.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabOrderManagerActivityTest {

    /**
     * Started before and stopped after each test; its recorded requests are what the tests count.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/TabOrderManagerActivityTest").toURI()));
        // The account is set on the application singleton before any activity is built, so the
        // screens find a signed-in landlord.
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheOrdersToConfirm() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class,
                new Intent(MayiApplication.getInstance(), TabHostActivity.class)).setup().get();
        // Switches the host to the tab tagged "tab3" and returns the activity it hosts.
        TabOrderManagerActivity activity = ShellTabs.open(host, "tab3");
        ScreenTexts.awaitRequest(backend, "/api/getorderlist");

        // Page 1 is the one the tab opens on, the orders to confirm.
        assertEquals(1, activity.currentIndex);
        boolean askedForToConfirm = false;
        for (BackendStub.Request request : backend.requests("/api/getorderlist")) {
            // The pattern needs state=1 as a whole parameter: "page=1&state=1" matches, but
            // "state=10" fails because after "state=1" comes "0", which is neither "&" nor the
            // end.
            askedForToConfirm |= request.query.matches("(.*&)?state=1(&.*)?");
        }
        // Several list requests may be sent, so any one asking for state 1 is enough.
        assertTrue(askedForToConfirm);
        View root = activity.getWindow().getDecorView();
        List<String> texts = ScreenTexts.texts(root);
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));
        assertTrue(texts.toString(), texts.contains("张三"));
    }

    @Test
    public void anOrderAcceptedAfterTheOrdersScreenIsClosedReloadsNoneOfItsLists() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class,
                new Intent(MayiApplication.getInstance(), TabHostActivity.class)).setup().get();
        // ShellTabs.start hands back the controller so the test can close the screen itself.
        ActivityController<TabOrderManagerActivity> orders = ShellTabs.start(host, "tab3");
        // the landlord goes through the tabs up to the orders to review
        for (int tab = 2; tab <= 6; tab++) {
            ((ViewPager) orders.get().findViewById(R.id.pager)).setCurrentItem(tab);
            // Settling after each page change lets that page's list request run before the next
            // switch, so pages 2 to 6 are each visited.
            ScreenTexts.settle();
        }
        // The screen is fully destroyed before the baseline count is taken, so only requests made
        // after it are counted.
        orders.pause().stop().destroy();
        int asked = backend.requests("/api/getorderlist").size();

        // the order detail screen tells the order lists of an order it accepted
        OrderDetail accepted = new OrderDetail();
        accepted.setId(7001);
        // Stands in for the detail screen's notice that order 7001 was accepted.
        MayiApplication.getInstance().getOrderStatusManager().refreshOrderAccept(accepted);
        // Lets any reload the notice triggers run; the count below must still equal the baseline.
        ScreenTexts.settle();

        assertEquals(asked, backend.requests("/api/getorderlist").size());
    }

    @Test
    public void aRestoredScreenStillLoadsTheMicroStoreOrders() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class,
                new Intent(MayiApplication.getInstance(), TabHostActivity.class)).setup().get();
        ActivityController<TabOrderManagerActivity> orders = ShellTabs.start(host, "tab3");
        // The first load finishes before the state is saved, so the saved state reflects a loaded
        // screen.
        ScreenTexts.awaitRequest(backend, "/api/getorderlist");
        Bundle saved = new Bundle();
        // The bundle keeps what the screen saved just before it is torn down.
        orders.saveInstanceState(saved).pause().stop().destroy();

        // the shell brings the screen back from its saved state, as after a restore
        ActivityController<TabOrderManagerActivity> restored = Robolectric.buildActivity(TabOrderManagerActivity.class, orders.getIntent());
        // Making the host the parent places the rebuilt screen under the shell, as the tab host
        // would.
        shadowOf(restored.get()).setParent(host);
        // The saved bundle goes to both create and postCreate, as on a real restore.
        restored.create(saved).start().postCreate(saved).resume().visible();
        ScreenTexts.settle();
        // Baseline taken after the restored screen settles, so its own start-up loads are not
        // counted.
        int asked = backend.requests("/api/getorderlist").size();
        ((ViewPager) restored.get().findViewById(R.id.pager)).setCurrentItem(0);
        // Waits until page 0 has made at least one request beyond the baseline.
        ScreenTexts.awaitRequests(backend, "/api/getorderlist", asked + 1);

        boolean askedForMicroStore = false;
        // subList(asked, size) keeps only the requests made after the switch to page 0.
        for (BackendStub.Request request : backend.requests("/api/getorderlist").subList(asked, backend.requests("/api/getorderlist").size())) {
            // Same whole-parameter match: "state=10" matches here, while "state=100" would not.
            askedForMicroStore |= request.query.matches("(.*&)?state=10(&.*)?");
        }
        assertTrue(askedForMicroStore);
    }
}
