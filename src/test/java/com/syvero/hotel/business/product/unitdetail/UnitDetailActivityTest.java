/*
 * Checks that the unit detail screen only passes things on. Started from a list, it finishes at
 * once and starts SyveroRNBaseActivity with the product page, module, house id and stay as string
 * extras. A second case starts it by hand with only a check-in date, and shows that half a stay is
 * dropped while the house guid is kept. The third case drives UnitDetailPresenter directly: after
 * start loads the unit from a stub backend, bookIntention opens the order form, whose own request
 * carries the house, the product and the check-in date.
 */
package com.syvero.hotel.business.product.unitdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.business.order.CreateOrderActivity;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendStub;
import unnamed.UnitDetailPresenter;

/**
 * Unit detail: a list opens the unit detail screen, which hands the unit and the stay to
 * the CRN product page (syvero://crn?page=ProductPage…) and closes; its presenter books an intention
 * order on the order form.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDetailActivityTest {

    /**
     * A plain started activity that serves as the launching context, so the intents started from
     * it can be read from its shadow.
     */
    private Activity list;

    @Before
    public void setUp() {
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the detail screen from the given intent, asserts that it finished itself during
     * setup, and returns the next activity it started, which is the intent the tests inspect.
     */
    private Intent openDetail(Intent start) {
        UnitDetailActivity detail = Robolectric.buildActivity(UnitDetailActivity.class, start).setup().get();
        assertTrue(detail.isFinishing());
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void opensTheProductPageOfTheUnitForTheStay() {
        // startMe starts an intent from the list, and that intent is handed to the detail screen,
        // so the extras startMe writes are what is tested here.
        UnitDetailActivity.startMe(list, 123L, "2027-01-10", "2027-01-12");
        Intent crn = openDetail(shadowOf(list).getNextStartedActivity());

        assertEquals(SyveroRNBaseActivity.class.getName(), crn.getComponent().getClassName());
        assertEquals("ProductPage", crn.getStringExtra("page"));
        assertEquals("rn_product_detail", crn.getStringExtra("module"));
        // The long unit id 123 is passed on as the string extra houseId.
        assertEquals("123", crn.getStringExtra("houseId"));
        assertEquals("2027-01-10", crn.getStringExtra("checkin"));
        assertEquals("2027-01-12", crn.getStringExtra("checkout"));
        // housePreview goes out as the string "false", not as a boolean extra.
        assertEquals("false", crn.getStringExtra("housePreview"));
    }

    @Test
    public void halfAStayIsNotPassedOn() {
        // Built by hand with a check-in date but no check-out date.
        Intent start = new Intent(list, UnitDetailActivity.class);
        start.putExtra("unitid", 77L);
        start.putExtra("checkInDate", "2027-01-10");
        start.putExtra("houseGuid", "g-77");
        Intent crn = openDetail(start);

        assertEquals("77", crn.getStringExtra("houseId"));
        // With only one of the two dates present, both checkin and checkout are passed as empty
        // strings rather than as a one-sided stay.
        assertEquals("", crn.getStringExtra("checkin"));
        assertEquals("", crn.getStringExtra("checkout"));
        // The house guid extra is passed on even when the stay is dropped.
        assertEquals("g-77", crn.getStringExtra("houseGuid"));
    }

    @Test
    public void anIntentionOrderOpensTheOrderFormWithTheHouse() throws Exception {
        // Only this case needs the stub, so it is started here and stopped in finally instead of
        // in setUp and tearDown.
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/UnitDetailActivityTest").toURI()));
        try {
            final AtomicBoolean shown = new AtomicBoolean();
            UnitDetailPresenter presenter = new UnitDetailPresenter(list);
            // A dynamic proxy stands in for the presenter's callback, so no screen is needed.
            // Every call returns null, and compareAndSet from false turns the flag true on the
            // first showUnitDetail call and keeps it true whatever follows.
            presenter.attachView((UnitDetailPresenter.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{UnitDetailPresenter.Callback.class}, (proxy, method, args) -> {
                        shown.compareAndSet(false, "showUnitDetail".equals(method.getName()));
                        return null;
                    }));
            // setUnitId comes before start, so the load started by start uses unit 4242.
            presenter.setUnitId(4242L);
            presenter.start();
            // Waits up to ten seconds for showUnitDetail, idling the looper so that the response
            // is delivered.
            long end = System.currentTimeMillis() + 10000;
            while (!shown.get() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(shown.get());

            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Books product 77 for house 4242 over the parsed stay; the order form is started from
            // the list context, so the list's shadow holds its intent.
            presenter.bookIntention(31, day.parse("2027-01-10"), day.parse("2027-01-12"), 4242L, 77, false);
            Intent book = shadowOf(list).getNextStartedActivity();
            assertEquals(CreateOrderActivity.class.getName(), book.getComponent().getClassName());
            // The house name is on the form after a single looper idle, before the form's own
            // request is awaited.
            CreateOrderActivity form = Robolectric.buildActivity(CreateOrderActivity.class, book).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Lake Cabin", ((TextView) form.findViewById(R.id.id_7f0916e1)).getText().toString());
            end = System.currentTimeMillis() + 10000;
            // The order form sends GetOrderForm by itself; this loop waits up to ten seconds for
            // that request to be recorded.
            while (backend.requests("/bingo/app/GetOrderForm").isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            JsonObject form4 = JsonParser.parseString(backend.requests("/bingo/app/GetOrderForm").get(0).body)
                    .getAsJsonObject().getAsJsonObject("parameter");
            // The form's request carries the house id and product id given to bookIntention, and
            // the check-in date formatted back as yyyy-MM-dd.
            assertEquals(4242, form4.getAsJsonObject("houseProductInfo").get("houseId").getAsLong());
            assertEquals(77, form4.getAsJsonObject("houseProductInfo").get("productId").getAsInt());
            assertEquals("2027-01-10", form4.getAsJsonObject("bookingInfo").get("checkInDate").getAsString());
        } finally {
            backend.stop();
        }
    }
}
