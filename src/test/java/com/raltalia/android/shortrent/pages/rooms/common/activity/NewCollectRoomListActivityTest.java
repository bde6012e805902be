/*
 * Opens the favourites page from a plain host activity with the test tenant signed in. The first
 * test checks that the page's list request names the tenant and that a served room appears. The
 * second leaves the page and then removes a room from the favourites through the shared
 * CollectManager. It checks that no collection-change request follows.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The favourites page that the mine tab opens. For a signed-in tenant it asks the server
 * for the tenant's favourite rooms and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCollectRoomListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(NewCollectRoomListActivityTest.class);

    @Test
    public void listsTheSignedInTenantsFavourites() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // A bare Activity serves as the context the page's intent is built from.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        final Activity favourites = Robolectric.buildActivity(NewCollectRoomListActivity.class,
                new Intent(mine, NewCollectRoomListActivity.class)).setup().get();
        backend.waitForRequest("/api/collection/datalist");
        // The userid in the JSON body must be the signed-in tenant's id, 1001.
        assertEquals(1001L, new JSONObject(backend.stub().requests("/api/collection/datalist").get(0).body).getLong("userid"));

        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenViews.withText(favourites.getWindow().getDecorView(), "鼓浪屿海景房") != null;
            }
        });
    }

    @Test
    public void aLeftFavouritesPageSendsNothingWhenARoomIsUncollectedElsewhere() throws Exception {
        CollectManager.getInstance().removeAllListeners(); // a fresh start: no page of an earlier test listens
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<NewCollectRoomListActivity> page = Robolectric.buildActivity(NewCollectRoomListActivity.class,
                new Intent(mine, NewCollectRoomListActivity.class)).setup();
        final View screen = page.get().getWindow().getDecorView();
        // The list is loaded before the page is left, so the page has finished setting itself up
        // when it is destroyed.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenViews.withText(screen, "鼓浪屿海景房") != null;
            }
        });
        // After destroy, the page must take no part in later favourite changes.
        page.pause().stop().destroy();

        // another page takes the room out of the favourites, as a landlord's page does
        CollectManager.getInstance().onDeleteCollect(701);
        // The sleep gives background work time to start a request, and idling the main looper runs
        // what it posted, so an empty record means nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.stub().requests("/api/collection/set").isEmpty());
    }
}
