/*
 * Loads the promotion screen against a stub backend that serves its resource folder, and waits
 * until the product list holds the header row plus the served rows. It then checks the id in the
 * request, the text of the rendered rows and the link a row opens. waitFor idles the paused main
 * looper in 10 ms steps for up to ten seconds so the reply's callbacks can run.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

/** A promotion: its sections and houses from the server, and a house opened from it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromotionDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PromotionDetailActivityTest").toURI()));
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

    @Test
    public void showsTheSectionsAndOpensAHouse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class);
        // The id goes in as the string "42", but the request is expected to carry it as the number
        // 42 under parameter.id.
        intent.putExtra("refId", "42");
        intent.putExtra("title", "海边度假季");
        PromotionDetailActivity activity = Robolectric.buildActivity(PromotionDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.products_list);
        // the list header, then two sections of one house each
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);

        String body = backend.requests("/bingo/app/GetCMSContent").get(0).body;
        assertEquals(42, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("id").getAsInt());
        // Gives the list a fixed size before its rows are built from the adapter.
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the first section row: its title and subtitle joined by a newline.
        assertEquals("海景房\n推窗见海", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Position 2 is that section's house, shown as its name, two spaces and the price.
        assertEquals("海边小屋  ¥299", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());

        // Position 4 is the second section's house; the click starts an intent that carries the
        // house's detail link as its data, not a named screen.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("syvero://unitdetail?id=102", opened.getDataString());
    }
}
