/*
 * Opens the browser through BrowserPage on a house page before each test and sends the page's
 * business calls through page.calls. Each test then checks which of the app's screens was started,
 * with what extras or request code. Where the page waits for an answer, it also checks that the
 * last evaluated script addresses the call's callback id. The order test goes further and feeds a
 * result back into the browser activity, which turns it into the page's answer.
 */
package com.syvero.hy.browser.oldplugin.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.business.merchant.StartKFActivity;
import com.syvero.hotel.business.order.CreateOrderActivity;
import com.syvero.hotel.business.profile.FeedbackActivity;
import com.syvero.hy.browser.BrowserPage;
import com.syvero.project.modle.AppInsntance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;

/** The page's business actions that open the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActionsBridgeTest {

    private BrowserPage page;

    @Before
    public void setUp() {
        page = BrowserPage.open("https://m.example.test/h5/house/1234");
    }

    private String script() {
        return page.lastScript();
    }

    @Test
    public void createOrderOpensTheBookingPageAndHandsBackTheOrder() throws Exception {
        // the app's start sets the date format up on a pool thread
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to ten seconds; if the format is still null at the deadline,
        // the test goes on and fails when it formats the expected check-in date.
        while (AppInsntance.getInstance().getDateForat() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        page.calls("CreateOrder_3_9", "cb_1",
                "{\"unitID\":1234,\"productId\":7,\"checkInDate\":\"2026/05/01\",\"checkOutDate\":\"2026/05/03\"}");
        ShadowActivity.IntentForResult asked = shadowOf(page.activity).getNextStartedActivityForResult();
        assertNotNull("the booking page is opened", asked);
        assertEquals(CreateOrderActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The test pins request code 8 for the booking page.
        assertEquals(8, asked.requestCode);
        assertEquals(1234L, asked.intent.getLongExtra("unitId", -1L));
        assertEquals(7, asked.intent.getIntExtra("productId", 0));
        SimpleDateFormat app = AppInsntance.getInstance().getDateForat();
        // The expected value is derived, not written out: the page's check-in string is parsed
        // with the page's yyyy/MM/dd pattern and re-rendered with the app's own format, so the
        // check follows whatever format the app uses.
        assertEquals(app.format(new SimpleDateFormat("yyyy/MM/dd").parse("2026/05/01")), asked.intent.getStringExtra("checkInDate"));

        // The result extra is named orderid, and the page's answer is expected to carry it under
        // orderId.
        shadowOf(page.activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("orderid", 88001L));
        BrowserPage.idle();
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_1\"]"));
        assertTrue(script(), script().contains("\"action\":\"CreateOrder_3_9\"") && script().contains("\"orderId\":88001"));
    }

    @Test
    public void createOrderWithBadDatesOpensNothing() {
        page.calls("CreateOrder", "cb_2", "{\"unitID\":1234,\"checkInDate\":\"05-01\",\"checkOutDate\":\"05-03\"}");
        // Dates not in the yyyy/MM/dd form start nothing; getNextStartedActivityForResult returns
        // null when no start was recorded.
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());
    }

    @Test
    public void customerServiceOpensTheServiceChat() {
        page.calls("appGoCustomerSvc", "cb_3", "{\"from\":\"h5\"}");
        Intent next = page.nextStarted();
        assertEquals(StartKFActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(script(), script().contains("\"cb_3\"") && script().contains("\"from\":\"h5\""));
    }

    @Test
    public void feedbackOpensTheGuestsFeedbackPage() {
        page.calls("appGoFeedback", "cb_4", null);
        Intent next = page.nextStarted();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        // hasExtra is checked on its own because getBooleanExtra with a default of true would also
        // fail the next assertion when the extra is missing, which hides which case happened.
        assertTrue(next.hasExtra("isLandlord"));
        assertFalse(next.getBooleanExtra("isLandlord", true));
    }

    @Test
    public void loadRequestLoadsTheUrlInThePage() {
        page.calls("appLoadRequest", "cb_5", "{\"url\":\"https://m.example.test/h5/coupon?id=9\"}");
        assertEquals("https://m.example.test/h5/coupon?id=9", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(script(), script().contains("\"cb_5\"") && script().contains("coupon?id=9"));
    }
}
