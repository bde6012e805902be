/*
 * Runs the landlord house list fragment against a stub backend. It checks that the fragment asks
 * for the landlord's houses for the given stay, lists the served houses and reports their total
 * once. It also checks that an empty answer shows the empty message, hides the card list and
 * reports no total. Each test builds the fragment from a Bundle with the hotel id and, where
 * needed, the stay dates plus a SourceParams. It registers a listener that counts total changes
 * and adds the fragment to a bare FragmentActivity. Because the looper is paused, waitFor steps it
 * until the expected text appears, and findText finds views by exact text.
 */
package com.syvero.hotel.business.product.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStub;
import unnamed.SourceParams;

/**
 * The landlord page's house list asks for the landlord's houses for the stay, lists the
 * served houses and tells the page their total.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LandlordDetailHouseFragmentTest {

    /**
     * The empty-list test stops this stub and puts a new one in its place, so tearDown stops
     * whichever stub the field holds last.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Starts a new stub for every test, serving the responses stored under this test's
        // resource directory.
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordDetailHouseFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition for up to ten seconds, advancing the paused main looper by 50 ms per
     * round so that response callbacks run, and then asserts the condition once more.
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
     * Depth-first search for the first TextView whose text equals the string exactly, giving null
     * when nothing matches or when the root is null.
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
    public void listsTheLandlordsHousesForTheStay() throws Exception {
        Bundle args = new Bundle();
        // The fragment reads the hotel id and the stay dates from these argument keys; the hotel
        // id and check-in date come back in the request checked below.
        args.putInt("extra_hotel_id", 9);
        args.putString("checkInDate", "2027-01-10");
        args.putString("checkOutDate", "2027-01-12");
        final LandlordDetailHouseFragment fragment = LandlordDetailHouseFragment.newInstance(args, new SourceParams());
        // Counts listener calls, so the test can tell how often the fragment reported its total.
        final AtomicInteger totalChanges = new AtomicInteger();
        // The listener is set before the fragment is attached, so a report made during the first
        // load is counted.
        fragment.setListener(totalChanges::incrementAndGet);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitFor(() -> findText(fragment.getView(), "工体两居整租") != null);
        assertNotNull(findText(fragment.getView(), "三里屯阳光大床房"));
        assertNotNull(findText(fragment.getView(), "¥388/晚"));
        // Two served houses give totalCount 2, and a single listener call shows the total is
        // reported once, not once per house, which would give 2.
        assertEquals(2, fragment.totalCount);
        assertEquals(1, totalChanges.get());
        // The first GetUnitsByHotelId request holds its values under "parameter": the hotelId 9
        // from the arguments, page index 0 and the check-in date that was passed in.
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/GetUnitsByHotelId").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(9, asked.get("hotelId").getAsInt());
        assertEquals(0, asked.get("pageIndex").getAsInt());
        assertEquals("2027-01-10", asked.get("checkInDate").getAsString());
    }

    @Test
    public void landlordWithoutHousesShowsTheEmptyMessageAndNoTotal() throws Exception {
        // Switches to responses with no houses; this case passes no stay dates in the arguments.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordDetailHouseFragmentTest-empty").toURI()));
        Bundle args = new Bundle();
        args.putInt("extra_hotel_id", 9);
        final LandlordDetailHouseFragment fragment = LandlordDetailHouseFragment.newInstance(args, new SourceParams());
        final AtomicInteger totalChanges = new AtomicInteger();
        fragment.setListener(totalChanges::incrementAndGet);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The empty message appears and the card list view is GONE, and a count of 0 shows that an
        // empty result does not report a total to the listener.
        waitFor(() -> findText(fragment.getView(), "暂无可预订房源") != null);
        assertEquals(View.GONE, fragment.getView().findViewById(com.syvero.tutui.R.id.rv_layout_product_hotelCard).getVisibility());
        assertEquals(0, totalChanges.get());
    }
}
