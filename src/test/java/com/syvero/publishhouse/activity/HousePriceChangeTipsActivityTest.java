/*
 * Each test opens the screen through the activityrouter Routers, with a JSON notice URI-encoded
 * into the data query. The activity is then built from the intent the router started. The popup
 * flag decides between showing the HousePriceChangePopInfo fragment and finishing.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Route openDialogOffline: its notice is shown only when popup is set; else the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class HousePriceChangeTipsActivityTest {

    /**
     * Routers.open returning true means the URI matched a route. Uri.encode keeps the quotes and
     * braces intact inside the query.
     */
    private static HousePriceChangeTipsActivity open(String json) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, "syvero://openDialogOffline?data=" + Uri.encode(json)));
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(HousePriceChangeTipsActivity.class, started).setup().get();
    }

    @Test
    public void aNoticeWithPopupIsShown() {
        HousePriceChangeTipsActivity screen = open("{\"popup\":true,\"title\":\"Price\",\"content\":\"Check it\"}");
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("HousePriceChangePopInfo"));
    }

    @Test
    public void aNoticeWithoutPopupClosesTheScreen() {
        // No content field is given; with popup false, the screen finishes and adds no fragment.
        HousePriceChangeTipsActivity screen = open("{\"popup\":false,\"title\":\"Price\"}");
        assertTrue(screen.isFinishing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("HousePriceChangePopInfo"));
    }
}
