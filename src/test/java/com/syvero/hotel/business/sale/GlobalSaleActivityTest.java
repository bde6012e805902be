/*
 * Opens the global sale screen through its static starter for city 12 and waits until the stub
 * backend's reply fills the city grid and the product list. It then taps the second city and
 * checks that a second request goes out for city 13. Replies come from the per-test BackendStub
 * fixture, and waitFor idles the paused main looper so they are delivered.
 */
package com.syvero.hotel.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.SalesProduct;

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

/** Global sale: the screen loads the sale of the city it was opened for and lists its cities and products. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GlobalSaleActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/GlobalSaleActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The same polling helper as in the other screen tests: up to ten seconds, idling the paused
     * looper between checks.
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
     * Once headers are added, the list wraps its product adapter in a HeaderViewListAdapter; this
     * counts only products, without headers and footers. The cast fails before the wrapper is in
     * place, which is why the wait checks instanceof first.
     */
    private static int products(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void opensForTheCityAndListsItsProducts() throws Exception {
        // as the sale channel does when a city is tapped
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 12 is the city id that the request body must carry.
        GlobalSaleActivity.startActivity(host, 12, false, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GlobalSaleActivity activity = Robolectric.buildActivity(GlobalSaleActivity.class, intent).setup().get();
        // Both views are looked up by numeric id.
        final GridView cities = (GridView) activity.findViewById(2131296920);
        final ListView list = (ListView) activity.findViewById(2131302768);
        waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter && products(list) == 2);

        String sent = backend.requests("/GetGlobalSale").get(0).body;
        // Searches the JSON text instead of parsing it, and uses the body as the failure message.
        assertTrue(sent, sent.contains("\"cityId\":12"));
        assertEquals("北京", ((GlobalSaleGroup.GlobalSaleCity) cities.getAdapter().getItem(0)).cityName);
        SalesProduct first = (SalesProduct) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("湖边小屋", first.unitName);

        // picking another city asks for that city's sale
        cities.performItemClick(null, 1, 1);
        // Waits both for the second request and for the list to be refilled; the second body must
        // name city 13, the second city in the fixture grid.
        waitFor(() -> backend.requests("/GetGlobalSale").size() == 2 && products(list) == 2);
        String second = backend.requests("/GetGlobalSale").get(1).body;
        assertTrue(second, second.contains("\"cityId\":13"));
    }
}
