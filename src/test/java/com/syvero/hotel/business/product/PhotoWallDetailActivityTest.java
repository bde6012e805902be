/*
 * Drives the photo wall detail screen against a stub backend that serves canned replies from this
 * test's resource folder, then checks both the request the screen sent and the rows it lists. Each
 * test gets a fresh stub in setUp, and tearDown stops it. Because the main looper is paused,
 * waitFor keeps idling it until the asynchronous reply has filled the list.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.hotel.model.unitBrief;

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

/** Photo wall detail: it asks for the wall's houses and lists them under the wall's banner. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhotoWallDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // The stub's replies come from the resource folder named here; if the folder is absent,
        // getResource returns null and toURI throws before any test runs.
        backend = BackendStub.start(new File(getClass().getResource("/backend/PhotoWallDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 000 ms and stops early once done reports true; if it never does, the
        // final assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // With the looper paused, callbacks posted to the main thread, such as the delivery of
            // the reply, run only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void listsTheWallsHouses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallDetailActivity.class);
        intent.putExtra("photoWallId", 9);
        intent.putExtra("from", "discovery");
        PhotoWallDetailActivity activity = Robolectric.buildActivity(PhotoWallDetailActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_data_list_villa);
        // The list has header views, so its adapter is a HeaderViewListAdapter; the count of 2 is
        // taken from the wrapped adapter and does not include the headers.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);

        // The id extra of 9 must appear in the JSON body of the first search request.
        String sent = backend.requests("/searchmansionhouse").get(0).body;
        assertTrue(sent, sent.contains("\"photoWallId\":9"));
        // Item 1 of the wrapped adapter is the second house; positions here do not include the
        // header rows.
        assertEquals("观海复式", ((unitBrief) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(1)).unitName);
        assertEquals("海边的家", ((TextView) activity.findViewById(R.id.header_theme_tittle)).getText().toString());
    }
}
