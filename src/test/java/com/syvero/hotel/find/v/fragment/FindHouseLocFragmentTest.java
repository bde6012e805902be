/*
 * Runs FindHouseLocFragment for one city against a BackendStub that answers from the
 * /backend/FindHouseLocFragmentTest folder, and checks the hybrid request and the rows it draws.
 * With the main looper paused, waitFor drains the main thread until the adapter holds three rows.
 * The row helper lays the list out before each read so the asked position is bound. Rows are
 * grouped into sections, and only a section's first row shows the header. toMoreHouseOrderPage
 * then switches the list to the order section alone.
 */
package com.syvero.hotel.find.v.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The houses and places of a city: HouseLocationHolder rows, then the orders' "more" page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindHouseLocFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/FindHouseLocFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 s, draining the paused main looper each round so replies posted to it are
     * handled. Fails with "timed out" if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Measures and lays out the list at 1080 by 1920 before each lookup so findViewByPosition
     * finds a bound view. It gives null for a position that was not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsSectionsThenAllOrders() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // 12 is the city id; the request check below expects it back as cityId.
        FindHouseLocFragment fragment = FindHouseLocFragment.newInstance(12);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView();
        // Three rows: two in the orders section and one in the local-life section, as the checks
        // below read them.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(12, JsonParser.parseString(backend.requests("/discoverGetHybrid").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("cityId").getAsInt());

        // each section's first row carries the section's title; every row shows its place
        View first = row(list, 0);
        assertEquals("我的订单", ((TextView) first.findViewById(R.id.text_view_header)).getText().toString());
        assertEquals("海边小屋", ((TextView) first.findViewById(R.id.text_view_location)).getText().toString());
        View second = row(list, 1);
        // A row that continues a section hides its header instead of repeating it.
        assertEquals(View.GONE, second.findViewById(R.id.text_view_header).getVisibility());
        View third = row(list, 2);
        // The third row opens a new section, so it shows that section's header again.
        assertEquals("当地生活", ((TextView) third.findViewById(R.id.text_view_header)).getText().toString());
        assertEquals("西湖", ((TextView) third.findViewById(R.id.text_view_location)).getText().toString());

        // the orders' "more" page lists the order section alone
        fragment.toMoreHouseOrderPage();
        // The count is read straight after the call with no waitFor, so the switch must update the
        // adapter synchronously. The two rows are the order section's rows from the full list.
        assertEquals(2, list.getAdapter().getItemCount());
        // view_line comes from the com.syvero.tav resources, not the app's own R. On the more page
        // it is visible on the first row.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(com.syvero.tav.R.id.view_line).getVisibility());
    }
}
