/*
 * Hosts the favourite landlords fragment in a bare FragmentActivity against a backend stub that
 * serves this class's fixtures, and checks both the load and the removal of an entry. The test
 * waits for the list to show the hotels and reads the stub's record of the hotel query. It then
 * posts a bus event for one hotel id and waits for that row to leave the list. waitFor polls the
 * paused looper, and findText searches the view tree.
 */
package com.syvero.hotel.business.profile.collect;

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

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.widget.PullableListView.XListView;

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
import unnamed.BusHelper;

/**
 * The favourite landlords tab asks for the kept hotel ids, then for those hotels with the
 * search dates, lists them, and drops one whose favourite was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectLandlordFragmentTest {

    /**
     * Created per test in setUp; its request record shows what the fragment asked for.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectLandlordFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Runs 50 ms of queued main-looper work and sleeps 10 ms per round, for at most ten real
     * seconds, then asserts the condition a final time.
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
     * Depth-first search for the first view whose text matches exactly; null if none matches or
     * the root is null.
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
    public void listsTheKeptLandlordsAndDropsACancelledOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CollectLandlordFragment landlords = CollectLandlordFragment.newInstance(new Bundle());
        // commitNow attaches the fragment at once, so its view exists when the polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, landlords).commitNow();

        // Waiting for a hotel name means both requests have been answered and the list is bound.
        waitFor(() -> findText(landlords.getView(), "湖畔酒店") != null);
        final XListView list = (XListView) landlords.getView().findViewById(com.raltalia.android.shortrent.R.id.lv_favorite);
        assertNotNull(findText(list, "山间客栈"));
        // Spaces are stripped, so the contains checks below don't depend on how the body is
        // spaced.
        String asked = backend.requests("/bingo/app/getSearchFavoriteHotelByHotelIdList").get(0).body.replace(" ", "");
        // Both kept ids must be sent, in this order.
        assertTrue(asked, asked.contains("\"hotelIdList\":[501,502]"));
        // Only checks that a check-in date string is sent, not its value.
        assertTrue(asked, asked.contains("\"checkInDate\":\""));

        Bundle cancelled = new Bundle();
        cancelled.putLong("unitid", 501);
        // The test expects that posting event type 38 with unitid 501 on the bus removes the 山间客栈
        // row.
        BusHelper.post(new BusHelper.BusEvent(38, cancelled));
        waitFor(() -> findText(list, "山间客栈") == null);
        assertNotNull(findText(list, "湖畔酒店"));
        // The adapter's count includes header and footer views, so they are subtracted to leave
        // the one data row.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
