/*
 * Registers one Header with EventBusHelper, BusHelper and AnalyticsTracker and checks, through its
 * seen log, which onEvent overload each post reaches. A numbered post with a Bundle reaches both
 * the FavouriteEvent and the BusEvent method once, an object post reaches only the method for its
 * type, and an unregistered listener hears nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's message bus: typed messages reach every message method, objects their own type. */
@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static class Header {
        final List<String> seen = new ArrayList<>();

        public void onEvent(EventBusHelper.FavouriteEvent e) {
            seen.add("fav" + e.getType() + ":" + e.getBundle().getLong("unitid", -1));
        }

        public void onEvent(BusHelper.BusEvent e) {
            seen.add("bus" + e.getCode());
        }

        public void onEvent(String text) {
            seen.add("text:" + text);
        }
    }

    private final Header header = new Header();

    @After
    public void tearDown() {
        // Runs after every test, so header is not left registered for the next one.
        EventBusHelper.unregister(header);
    }

    @Test
    public void typedMessageReachesEveryMessageMethodOnce() {
        EventBusHelper.register(header);
        BusHelper.getInstance().register(header);
        assertTrue(BusHelper.getInstance().isRegistered(header));
        Bundle b = new Bundle();
        b.putLong("unitid", 42L);
        EventBusHelper.post(2, b);
        // One post of type 2 yields fav2:42 and bus2 and exactly two entries, so neither method
        // ran twice.
        assertEquals(2, header.seen.size());
        assertTrue(header.seen.contains("fav2:42"));
        assertTrue(header.seen.contains("bus2"));
    }

    @Test
    public void objectsGoToTheirTypeAndUnregisteredHearNothing() {
        event.AnalyticsTracker.register(header);
        event.AnalyticsTracker.post((Object) "hello");
        assertEquals("[text:hello]", header.seen.toString());
        EventBusHelper.unregister(header);
        EventBusHelper.sendEvent(3);
        // After unregister, sendEvent(3) adds nothing; only the hello entry remains.
        assertEquals(1, header.seen.size());
    }
}
