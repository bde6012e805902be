/*
 * Opens the balance detail screen for a signed-in user against a stub backend. It checks that the
 * served account movements are listed with signed amounts and that the first request asks for page
 * 0. The looper is paused, so waitFor idles it until the adapter holds both rows.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;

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

/** The movements of the cash account, as the server pages them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BalanceDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/BalanceDetailActivityTest").toURI()));
        // Signs in user 66 before each test, ahead of building the screen.
        SyveRoApplication.getInstance().setUser(new user(66, "token-66"));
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
    public void showsTheAccountMovementsSigned() throws Exception {
        BalanceDetailActivity activity = Robolectric.buildActivity(BalanceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceDetailActivity.class)).setup().get();
        // The list and row views are looked up by raw resource ids, so these numbers have to match
        // the ids generated for the build under test.
        final ListView list = (ListView) activity.findViewById(2131296524);
        // Waiting for exactly 2 rows means the adapter has been set and filled with the served
        // page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Rows are built straight from the adapter with no convert view, so they are checked
        // without laying out or scrolling the ListView.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("退款", ((TextView) first.findViewById(2131300324)).getText().toString());
        // The first movement shows a plus sign and the second a minus sign, both with two
        // decimals: 120.50 in and 80.00 out.
        assertEquals("+120.50", ((TextView) first.findViewById(2131296523)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("-80.00", ((TextView) second.findViewById(2131296523)).getText().toString());
        String body = backend.requests("/bingo/app/GetCustomerAccount").get(0).body;
        // The first GetCustomerAccount request asks for pageIndex 0.
        assertEquals(0, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("pageIndex").getAsInt());
    }
}
