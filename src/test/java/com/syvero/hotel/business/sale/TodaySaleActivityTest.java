/*
 * Exercises today's sale screen against the stub backend. The request asks for every city, and the
 * city bar shows ten cells with "更多" last; tapping that cell opens the full city list carrying all
 * eleven cities. Units must still show when the reply has no cities. open() builds the screen and
 * waits until both the grid and the list are filled; the last test replaces the fixture backend
 * with one that serves a reply written to a temporary folder.
 */
package com.syvero.hotel.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** Today's sale: the screen asks for the sale with its cities and conditions, then lists the units. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TodaySaleActivityTest {

    private BackendStub backend;

    /**
     * TemporaryFolder gives each test a fresh directory, removed afterwards, for the hand-written
     * reply in the last test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/TodaySaleActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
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
     * Shared setup for the first two tests: builds the activity from a plain intent and waits
     * until the grid has 10 cells and the list wraps 2 units.
     */
    private TodaySaleActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodaySaleActivity.class);
        TodaySaleActivity activity = Robolectric.buildActivity(TodaySaleActivity.class, intent).setup().get();
        final ListView units = (ListView) activity.findViewById(R.id.icarouselview);
        final GridView cities = (GridView) activity.findViewById(R.id.citybar_gridview);
        // 11 cities fill two rows of five, the last cell being "更多"; the list also holds a spacer
        // header for the floating city bar, and XListView's own header and footer
        waitFor(() -> cities.getAdapter().getCount() == 10
                && ((HeaderViewListAdapter) units.getAdapter()).getWrappedAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void opensWithCitiesAndUnits() throws Exception {
        TodaySaleActivity activity = open();
        GridView cities = (GridView) activity.findViewById(R.id.citybar_gridview);
        JsonObject sent = JsonParser.parseString(backend.requests("/GetGlobalSale").get(0).body).getAsJsonObject();
        assertTrue(sent.toString(), sent.toString().contains("\"returnAllCity\":true"));
        assertEquals("北京", ((GlobalSaleGroup.GlobalSaleCity) cities.getAdapter().getItem(0)).cityName);
    }

    @Test
    public void moreOpensTheFullCityList() throws Exception {
        TodaySaleActivity activity = open();
        GridView cities = (GridView) activity.findViewById(R.id.citybar_gridview);
        // Index 9 is the tenth and last cell of the bar.
        GlobalSaleGroup.GlobalSaleCity more = (GlobalSaleGroup.GlobalSaleCity) cities.getAdapter().getItem(9);
        assertEquals("更多", more.cityName);
        cities.performItemClick(null, 9, 9);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllCityListActivity.class.getName(), next.getComponent().getClassName());
        // Counts the occurrences of "cityId" in the serialized extra, since splitting on it gives
        // one more piece than there are matches; 11 means every city is passed, not only the nine
        // shown.
        assertEquals(11, next.getStringExtra("cityList").split("cityId").length - 1);
    }

    @Test
    public void unitsShowWhenNoCitiesCome() throws Exception {
        // Stops the fixture backend so the new one takes its place; tearDown then stops the
        // replacement.
        backend.stop();
        // Writes a reply with an empty city list and two units into the folder layout the stub
        // reads from.
        File data = new File(folder.getRoot(), "syvero/bingo/app");
        data.mkdirs();
        Files.write(new File(data, "GetGlobalSale.json").toPath(),
                "{\"cities\": [], \"units\": [{\"unitId\": 101, \"unitName\": \"湖边小屋\"}, {\"unitId\": 102, \"unitName\": \"城中公寓\"}]}"
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(folder.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodaySaleActivity.class);
        TodaySaleActivity activity = Robolectric.buildActivity(TodaySaleActivity.class, intent).setup().get();
        final ListView units = (ListView) activity.findViewById(R.id.icarouselview);
        waitFor(() -> backend.requests("/GetGlobalSale").size() == 1
                && ((HeaderViewListAdapter) units.getAdapter()).getWrappedAdapter().getCount() == 2);
        // One more idle runs anything posted after the list filled, so the visibility check sees
        // the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, units.getVisibility());
    }
}
