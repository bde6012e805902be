/*
 * Opens the remark dialog for one order number, types a remark padded with spaces, and saves it. A
 * listener stores the remark and order number it receives in an array. The test then checks those
 * values and the JSON body the stub recorded for the save path, both carrying the trimmed remark.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The host writes a remark on an order of the list; it is saved for the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListRemarkDialogFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderListRemarkDialogFragmentTest").toURI()));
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
    public void aRemarkIsSavedTrimmedForTheOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A final array lets the lambda write results: index 0 holds the remark and index 1 the
        // order number, and a null at index 0 means the listener has not run yet, which waitFor
        // tests.
        final String[] saved = new String[2];
        OrderListRemarkDialogFragment dialog = OrderListRemarkDialogFragment.newInstance("SY20261208", null);
        dialog.setRemarkListener((remark, orderNo) -> {
            saved[0] = remark;
            saved[1] = orderNo;
        });
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = (EditText) dialog.getView().findViewById(R.id.et_remark);
        input.setText("  晚到，留门  ");
        // The indicator counts the trimmed text: two spaces, five characters and two spaces give
        // 5, out of a limit of 30.
        assertEquals("5/30", ((TextView) dialog.getView().findViewById(R.id.tv_amount_indicator)).getText().toString());
        dialog.getView().findViewById(R.id.tv_save).performClick();

        // The listener is polled with waitFor, and once it has run the save request is found in
        // the stub's record below.
        waitFor(() -> saved[0] != null);
        assertEquals("晚到，留门", saved[0]);
        assertEquals("SY20261208", saved[1]);
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/b/app/order/saveorderremark").get(0).body).getAsJsonObject();
        assertEquals("SY20261208", sent.get("orderNo").getAsString());
        assertEquals("晚到，留门", sent.get("remarks").getAsString());
    }
}
