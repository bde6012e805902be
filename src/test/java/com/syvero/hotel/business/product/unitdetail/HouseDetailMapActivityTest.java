/*
 * Opens the house map screen through the router with a house id, coordinates, a selected group
 * index and an address, against a stub backend, and checks the bottom list and the map's info
 * window. The first test follows one path through the screen. The routed group's places are listed
 * and the house address is shown, then a tab click swaps the list to another group, then a click
 * on a row moves the info window to that place. The second test shows that a group with no places
 * still leaves the house address in the info window and the tabs in place. findText matches only
 * views that are shown, so assertNull can confirm that text is no longer displayed.
 */
package com.syvero.hotel.business.product.unitdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The map around a house (route houseDetailMap): the places near the house by group, the house's
 * address in the map's info window, a tab switching the group and a place opened on the map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseDetailMapActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseDetailMapActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        // Guards against setUp having failed before a stub was assigned.
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Advances the paused looper in 20 ms steps with a short real sleep, for up to ten seconds,
     * then asserts the condition.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static TextView findText(View view, String text) {
        // isShown needs the view and every ancestor to be visible, so text on a hidden tab page or
        // in a replaced info window is not found.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsThePlacesAroundTheHouseByGroup() throws Exception {
        // The query carries houseId 88, the coordinates, selectedIndex 1 and a URL-encoded
        // address; %20 decodes to a space, so the info window is matched as "1 Garden Road".
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse(
                "syvero://houseDetailMap?houseId=88&latitude=39.9&longitude=116.4&selectedIndex=1&address=1%20Garden%20Road"));
        HouseDetailMapActivity activity = Robolectric.buildActivity(HouseDetailMapActivity.class, intent).setup().get();
        final View bottom = activity.findViewById(R.id.houseDetailMapBottomView);
        final View map = activity.findViewById(R.id.mapView);

        // the group the route selects (1: food) is listed, and the house's address stands in the info window
        waitFor(() -> findText(bottom, "Noodle House") != null);
        // The position request body must contain the house id 88 taken from the route.
        assertTrue(backend.requests("getHousePosition").get(0).body.contains("88"));
        assertNotNull(findText(map, "1 Garden Road"));
        // A traffic place missing from the bottom view shows that only the routed group is listed.
        assertNull(findText(bottom, "North Station"));

        // the traffic tab lists the stations instead
        findText(bottom, "Traffic").performClick();
        // After the Traffic tab is clicked, the stations appear and the food place disappears, so
        // the list is replaced rather than added to.
        waitFor(() -> findText(bottom, "North Station") != null);
        assertNotNull(findText(bottom, "Bus Stop 12"));
        assertNull(findText(bottom, "Noodle House"));

        // a place of the list opens on the map with its name and address
        ((View) findText(bottom, "Bus Stop 12").getParent().getParent()).performClick();
        // The place name sits two levels under its clickable row, so the click above went to the
        // name's grandparent; the info window then shows the place's name and address instead of
        // the house's.
        waitFor(() -> findText(map, "Bus Stop 12") != null);
        assertNotNull(findText(map, "2 Garden Road"));
        assertNull(findText(map, "1 Garden Road"));
    }

    @Test
    public void theRoutesGroupWithoutPlacesStillShowsTheHouse() throws Exception {
        backend.stop();
        // Switches to responses with no places for the routed group.
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseDetailMapActivityTest-noPlaces").toURI()));
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), Uri.parse(
                "syvero://houseDetailMap?houseId=88&latitude=39.9&longitude=116.4&selectedIndex=1&address=1%20Garden%20Road"));
        HouseDetailMapActivity activity = Robolectric.buildActivity(HouseDetailMapActivity.class, intent).setup().get();
        final View map = activity.findViewById(R.id.mapView);

        // the food group has no places: the house's address still stands in the info window
        waitFor(() -> findText(map, "1 Garden Road") != null);
        // The tab strip still renders when the selected group is empty.
        assertNotNull(findText(activity.findViewById(R.id.houseDetailMapBottomView), "Traffic"));
    }
}
