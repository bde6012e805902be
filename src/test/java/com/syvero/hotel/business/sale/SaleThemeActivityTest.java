/*
 * Builds the sale theme activity directly from the extras the sale channel sets, waits until the
 * stub backend's reply lists at least two products, and then checks three things: that the request
 * carried the theme id, that the action bar shows the title passed in, and that the first product
 * is the one from the fixture.
 */
package com.syvero.hotel.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.sale.model.SalesProduct;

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

/** Sale theme: opened from the sale channel with a theme id, it shows the theme's name and products. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SaleThemeActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SaleThemeActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The same ten-second polling helper, idling the paused main looper between checks.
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
    public void showsTheThemeAndItsProducts() throws Exception {
        // the extras SaleChannelFragment puts when a theme is tapped
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleThemeActivity.class);
        intent.putExtra("from", "sale");
        intent.putExtra("themeId", 7);
        // The title shown comes from this extra, not from the backend reply, as the action bar
        // check below confirms.
        intent.putExtra("themeTitle", "海边度假");
        SaleThemeActivity activity = Robolectric.buildActivity(SaleThemeActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Waits for at least two rows rather than exactly two, so extra rows from the adapter do
        // not stall the wait.
        waitFor(() -> list.getAdapter().getCount() >= 2);

        String sent = backend.requests("/GetSaleTheme").get(0).body;
        assertTrue(sent, sent.contains("\"id\":7"));
        assertEquals("海边度假", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());
        // Position 0 holds the first product of the fixture.
        assertEquals("海景别墅", ((SalesProduct) list.getAdapter().getItem(0)).unitName);
    }
}
