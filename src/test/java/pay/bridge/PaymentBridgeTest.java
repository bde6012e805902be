/*
 * Each test starts a BackendStub from the PayHelperTest resources and opens a BrowserPage. It then
 * calls appDoPayment from the page with a callback id and waits until the page's last script
 * mentions that id. The submitted trade is read back from the backend's recorded requests at
 * SUBMIT.
 */
package pay.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.paylibrary.PayManager;
import com.syvero.hy.browser.BrowserPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The page pays an order through appDoPayment; the trade goes to the pay cashier (the
 * backend stand-in, with the cashier's answer of PayHelperTest) and the outcome comes back to the
 * page with its own mode and token.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    private static final String SUBMIT = "/pay-cashier/api/app/submit.do";

    private BackendStub backend;
    private BrowserPage page;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayHelperTest").toURI()));
        page = BrowserPage.open("https://m.example.test/h5/order/pay");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls every 10 ms for up to ten seconds, idling the main looper so posted callbacks run. The
     * final call asserts, so a timeout fails the test instead of passing silently.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Matches the callback id inside quotes, so cb_1 only matches a script that passes that exact
     * id.
     */
    private boolean answered(String callbackId) {
        String script = page.lastScript();
        return script != null && script.contains("\"" + callbackId + "\"");
    }

    @Test
    public void alipayTradeIsSubmittedAndTheOutcomeHandedBack() throws Exception {
        // Waits until PayManager has its payment parameters before paying; the unknown-mode test
        // does not wait, as it expects no request at all.
        waitFor(() -> PayManager.getInstance().getPaymentParam() != null);
        page.calls("appDoPayment", "cb_1", "{\"mode\":2,\"token\":\"T300\"}");
        waitFor(() -> answered("cb_1"));

        JsonObject sent = JsonParser.parseString(backend.requests(SUBMIT).get(0).body).getAsJsonObject();
        assertEquals("T300", sent.get("payTradeNo").getAsString());
        assertEquals("sdk_alipay", sent.get("paymentScenario").getAsString());
        String script = page.lastScript();
        assertTrue(script, script.contains("\"token\":\"T300\"") && script.contains("\"paymentMessage\""));
    }

    @Test
    public void unknownPayModeFailsWithoutARequest() throws Exception {
        page.calls("appDoPayment", "cb_2", "{\"mode\":7,\"token\":\"T301\"}");
        waitFor(() -> answered("cb_2"));
        assertTrue(page.lastScript(), page.lastScript().contains("\"paymentResult\":2"));
        assertEquals(0, backend.requests(SUBMIT).size());
    }

    @Test
    public void aSecondPaymentOnThePageGetsItsOwnAnswer() throws Exception {
        waitFor(() -> PayManager.getInstance().getPaymentParam() != null);
        page.calls("appDoPayment", "cb_3", "{\"mode\":2,\"token\":\"T302\"}");
        waitFor(() -> answered("cb_3"));
        page.calls("appDoPayment", "cb_4", "{\"mode\":2,\"token\":\"T303\"}");
        waitFor(() -> answered("cb_4"));
        // The last script carries the second token, so the second answer is not a repeat of the
        // first.
        assertTrue(page.lastScript(), page.lastScript().contains("\"token\":\"T303\""));
    }
}
