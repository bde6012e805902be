/*
 * Checks that the invoice-title screen, once started through startMe, posts a title search to the
 * stub backend, lists the reply, and finishes with the tapped title as its result. BackendStub
 * serves fixture files from a resources folder; it is started before each test and stopped after.
 * In PAUSED looper mode, main-thread tasks run only while waitFor idles the looper, so replies to
 * background requests show up only inside that polling.
 */
package com.syvero.hotel.business.receipt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The invoice-title list asks the backend for every saved title, shows them under the "add"
 * row, and hands the tapped one back to the screen that asked for a title.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceTitleActivityTest {

    /**
     * A stub server started for each test from that test's fixture folder; requests(path) returns
     * the bodies the screen sent.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/InvoiceTitleActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to ten seconds, idling the paused main looper between polls so posted
     * callbacks can run. It then asserts done once more, so a timeout fails with "timed out".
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
    public void listsTheSavedTitlesAndReturnsTheTappedOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // startMe only fires an intent from caller, and the test builds the activity from that
        // intent, so the extras are the ones real callers send; 8 comes back later as the result
        // code.
        InvoiceTitleActivity.startMe(caller, 5, 8, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<InvoiceTitleActivity> controller = Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup();
        InvoiceTitleActivity screen = controller.get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_invoice_title);

        // Three rows means the add row at position 0 plus the two saved titles from the fixture.
        waitFor(() -> list.getAdapter().getCount() == 3);
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/searchinvoicetitle").get(0).body).getAsJsonObject();
        JsonObject parameter = sent.getAsJsonObject("parameter");
        assertEquals(0, parameter.get("invoiceType").getAsInt());
        // A page size of 10000 asks for every title in one page.
        assertEquals(10000, parameter.get("pageSize").getAsInt());

        // Position 1 is the first saved title, just below the add row.
        TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
        assertEquals("Blue Sea Travel Co.", first.getText().toString());

        // Position 2 is the second saved title; its id in the fixture is t2.
        list.performItemClick(null, 2, 2);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // The result code is the 8 passed to startMe, not RESULT_OK.
        assertEquals(8, shadow.getResultCode());
        InvoiceTitleModel chosen = (InvoiceTitleModel) shadow.getResultIntent()
                .getSerializableExtra(InvoiceTitleActivity.SHOULD_SELECT_ITEM_BACK);
        assertEquals("t2", chosen.getTitleId());
    }
}
