/*
 * Opens the "around the house" screen with a service URL pointing at a local BackendStub, and
 * checks the first tab's request and list. The screen sends requests for its first two tabs, so
 * the test picks the one whose tag is 0 before checking coordinates. The list is then laid out,
 * its first place row is built through the adapter, and its text fields are checked along with the
 * hidden progress view.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.concurrent.Callable;

import backend.BackendStub;

/** What is around a house: the first tab asks the service given for its places and lists them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AroundLiveActivityTest {

    /**
     * Started fresh before each test from this class's resource folder and stopped after it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/AroundLiveActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles the paused main looper and sleeps 10 ms between checks, for up to 10 seconds, then
     * asserts the condition so a timeout fails.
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
    public void theFirstTabListsThePlacesNearby() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AroundLiveActivity.class);
        // The screen posts to whatever URL it is given, so pointing it at the stub's port keeps
        // the request local.
        intent.putExtra("api", "http://127.0.0.1:" + backend.port() + "/api/aroundlive");
        intent.putExtra("lat", 30.25);
        intent.putExtra("lon", 120.16);
        AroundLiveActivity activity = Robolectric.buildActivity(AroundLiveActivity.class, intent).setup().get();
        // Runs the work the screen posted while starting up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // the header row comes first
        waitFor(() -> list.getAdapter().getCount() == 3);

        // the first two tabs ask at once, so their requests reach the stand-in in either order
        JsonObject sent = null;
        // The tag field tells the tabs' requests apart; if no request has tag 0, sent stays null
        // and the next assertion throws.
        for (BackendStub.Request r : backend.requests("/api/aroundlive")) {
            JsonObject asked = JsonParser.parseString(r.body).getAsJsonObject();
            if (asked.get("tag").getAsInt() == 0) {
                sent = asked;
            }
        }
        assertEquals(30.25, sent.get("lat").getAsDouble(), 0.0001);

        // The list gets a fixed size before rows are built from its adapter.
        list.layout(0, 0, 1080, 3000);
        // Position 1 is the first place, since position 0 is the header.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("湖畔咖啡馆", ((TextView) first.findViewById(R.id.around_name)).getText().toString());
        assertEquals("350m", ((TextView) first.findViewById(R.id.around_distance)).getText().toString());
        // The progress view must be hidden once the list is filled.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }
}
