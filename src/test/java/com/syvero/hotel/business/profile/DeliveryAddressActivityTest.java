/*
 * Drives the delivery-address list and add screens under Robolectric against a stub backend
 * started from a resource folder, with a signed-in user set before each test. Replies arrive on
 * background threads, so each test waits through waitFor, which keeps draining the paused main
 * looper. The list test reads the first data row after the header views. The add test fills the
 * form, picks a region through the popup, checks that a bad phone number is refused before any
 * request, then saves and checks both the request body and the result the screen returns.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The saved delivery addresses, and adding one with its region picked from the wheels. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeliveryAddressActivityTest {

    /**
     * Replaced in every setUp and stopped in every tearDown, so each test reads only the requests
     * made during that test.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/DeliveryAddressActivityTest").toURI()));
        // Set before any activity is built so the screens find a signed-in user when they create
        // their requests.
        SyveRoApplication.getInstance().setUser(new user(88, "token-88"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms of wall-clock time and fails with "timed out" if it is still
     * false after the last check.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Runs every task already due on the paused main looper, which is how replies posted
            // from background threads reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network thread time to post its reply before the next
            // check.
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void listsTheSavedAddresses() throws Exception {
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class)).setup().get();
        // The list is looked up by a numeric resource id rather than an R field.
        final ListView list = (ListView) activity.findViewById(2131299056);
        // Header views take the adapter's first positions, so count equal to headers plus one
        // means exactly one address has arrived; with one header the wait ends at a count of 2.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        // Position getHeaderViewsCount() is the first data row, and a null convertView makes the
        // adapter build a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王五 13800001111", ((TextView) row.findViewById(2131299477)).getText().toString());
        assertEquals("200030", ((TextView) row.findViewById(2131300655)).getText().toString());
    }

    @Test
    public void addsAnAddressWithItsRegion() throws Exception {
        DeliveryAddressAddActivity add = Robolectric.buildActivity(DeliveryAddressAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressAddActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.recipientName)).setText("赵六");
        ((EditText) add.findViewById(R.id.recipientPhone)).setText("1390000222");
        ((EditText) add.findViewById(R.id.recipientDetailAddress)).setText("东四十条1号");
        ((EditText) add.findViewById(R.id.postCode)).setText("100020");
        // Tapping the location panel opens the region picker as a popup window.
        add.findViewById(R.id.recipientLocationPanel).performClick();
        // Robolectric hands back the most recently shown popup, which is the picker opened by the
        // click above.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without turning any wheel takes their starting selection, which the next line
        // expects as three names joined by single spaces.
        picker.getContentView().findViewById(R.id.locationConfirmBtn).performClick();
        assertEquals("北京市 北京市 东城区", ((TextView) add.findViewById(R.id.recipientLocation)).getText().toString());

        // The confirm button's id comes from another package's R class.
        add.findViewById(com.syvero.tav.R.id.confirmBtn).performClick();
        // "1390000222" has ten digits, so the screen shows this toast and sends nothing, which the
        // zero request count checks.
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests("/bingo/app/saveCustomerInvoices").size());

        ((EditText) add.findViewById(R.id.recipientPhone)).setText("13900002222");
        add.findViewById(com.syvero.tav.R.id.confirmBtn).performClick();
        // The screen finishes only after the save reply is handled, so this wait also waits for
        // the request.
        waitFor(() -> add.isFinishing());
        // The request body is JSON whose "parameter" object holds the saved fields.
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/saveCustomerInvoices").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("赵六", sent.get("receiver").getAsString());
        // The picked region goes to the server as the number in areaID, while the returned address
        // carries the district's name.
        assertEquals(110101, sent.get("areaID").getAsInt());
        // Result code and result intent are read from the finishing activity's shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The id 5 comes from the stub's reply and not from the form, so it shows the saved
        // object, not the typed one, is handed back.
        DeliveryAddress saved = shadowOf(add).getResultIntent().getParcelableExtra("extra_delivery_address");
        assertEquals(5, saved.id);
        assertEquals("东城区", saved.areaName);
    }
}
