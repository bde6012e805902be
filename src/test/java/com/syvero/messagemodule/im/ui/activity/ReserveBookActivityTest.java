/*
 * Opens the house picker for unit 22 and checks the list it loads, the result it returns for a
 * pick, and its error view. The first test uses this class's data folder and dismisses the guide
 * before reading the list. The second test stops that backend and starts one over a temporary
 * folder that holds only an error answer for the house list request. Both tests wait through
 * waitFor, which idles the main looper between checks.
 */
package com.syvero.messagemodule.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The merchant picks a house to offer the guest for booking. */
@RunWith(RobolectricTestRunner.class)
public class ReserveBookActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ReserveBookActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper and sleeping 10 ms each round, then asserts
     * once more.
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
    public void listsTheHousesAndReturnsThePickedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveBookActivity.class);
        intent.putExtra("key_unitId", 22L);
        ReserveBookActivity activity = Robolectric.buildActivity(ReserveBookActivity.class, intent).setup().get();
        // the first visit shows the guide
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.ll_house_items);
        // Waits for row 1 to be bound; the house that is read and clicked below is at that
        // position.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // The key_unitId extra is expected to be posted as houseId.
        assertTrue(backend.requests("/getimbookattentionhouses").get(0).body.contains("\"houseId\":22"));
        assertEquals("山景大床房", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        // A pick is expected to finish the activity at once with RESULT_OK, carrying the card's
        // title, text, image and detail link as extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("推荐您预订", result.getStringExtra("EXTRA_RESERVE_BOOK_TITLE"));
        assertEquals("这套房屋还有空房", result.getStringExtra("EXTRA_RESERVE_BOOK_TEXT"));
        assertEquals("http://127.0.0.1/p/2.jpg", result.getStringExtra("EXTRA_RESERVE_BOOK_IMAGEURL"));
        assertEquals("http://127.0.0.1/unit?id=23&navbar=0", result.getStringExtra("EXTRA_RESERVE_BOOK_DETAILURL"));
    }

    @Test
    public void aFailedLoadShowsTheBusyMessage() throws Exception {
        // Replaces the backend from setUp; tearDown stops whichever backend the field holds at
        // that point.
        backend.stop();
        File data = folder.newFolder("backend");
        // The file is placed under the syvero path, is named after the house list request with an
        // error suffix, and holds an errorCode 500 body.
        File error = new File(data, "syvero/getimbookattentionhouses.error.json");
        error.getParentFile().mkdirs();
        Files.write(error.toPath(), "{\"errorCode\": 500, \"errorMessage\": \"server error\"}".getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(data);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveBookActivity.class);
        intent.putExtra("key_unitId", 22L);
        ReserveBookActivity activity = Robolectric.buildActivity(ReserveBookActivity.class, intent).setup().get();
        final TextView status = (TextView) activity.findViewById(R.id.empty_view_holder);
        // A failed load is expected to show the busy text in the empty view and to hide the list.
        waitFor(() -> "线路忙，请稍后重试".equals(status.getText().toString()));
        assertEquals(android.view.View.VISIBLE, status.getVisibility());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.ll_house_items).getVisibility());
    }
}
