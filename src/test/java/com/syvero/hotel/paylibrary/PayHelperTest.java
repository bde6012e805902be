/*
 * Exercises PayHelper against a local BackendStub that serves canned responses from the test
 * resources. Each PayListener result is collected into outcomes as a "code message" string. The
 * looper is paused, so waitFor alternately idles the main looper and sleeps until a condition
 * holds; this lets network replies posted back to the main thread be delivered. The Alipay test
 * first waits for the pay library's setup to finish, then pays. It then checks both the listener
 * outcome and the JSON body the stub recorded for the submit endpoint.
 */
package com.syvero.hotel.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Paying a trade submits it to the pay cashier for the chosen channel and hands the signed
 * order to that channel; the Alipay stand-in answers that the user cancelled, which comes back as
 * -2 with the cancel message. A pay way the library doesn't know fails at once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayHelperTest {

    /**
     * A fresh stub is started in setUp and stopped in tearDown, so recorded requests never carry
     * over between tests.
     */
    private BackendStub backend;
    /**
     * JUnit creates a new test instance per test, so this list starts empty in each test.
     */
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayHelperTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for at most 10 seconds. The final assertion re-evaluates the condition, so a timeout
     * fails with "timed out" instead of passing silently.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to progress between idles.
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private PayHelper helper(Activity activity) {
        return new PayHelper(activity, new PayListener() {
            @Override
            public void onPayResult(int resultCode, String msg) {
                // Code and message are joined with one space: a code of -2 with the cancel text
                // becomes "-2 " followed by that text, which is the form the tests compare
                // against.
                outcomes.add(resultCode + " " + msg);
            }

            @Override
            public void onPayClosed() {
            }
        });
    }

    @Test
    public void alipayPaymentIsSubmittedAndComesBackCancelled() throws Exception {
        // the app's start sets the pay library up (PAY host, HTTP sender) on a pool thread
        waitFor(() -> PayManager.getInstance().getPaymentParam() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "T100" is the trade number the submit request should carry as payTradeNo.
        helper(activity).pay(PayHelper.PAY_WAY_ALIPAY, "T100");

        waitFor(() -> !outcomes.isEmpty());
        String cancel = activity.getString(com.syvero.hotel.paylibrary.R.string.pay_library_result_cancel);
        assertEquals("-2 " + cancel, outcomes.get(0));
        // Only the first recorded submit request is parsed; its body must be a JSON object.
        JsonObject sent = JsonParser.parseString(backend.requests("/pay-cashier/api/app/submit.do").get(0).body).getAsJsonObject();
        assertEquals("T100", sent.get("payTradeNo").getAsString());
        assertEquals("sdk_alipay", sent.get("paymentScenario").getAsString());
    }

    @Test
    public void anUnknownPayWayFailsWithoutARequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -1 is not a pay way the library knows. The first outcome must have code -1, and no
        // submit request may reach the stub.
        helper(activity).pay(-1, "T101");

        waitFor(() -> !outcomes.isEmpty());
        assertTrue(outcomes.get(0).startsWith("-1 "));
        assertEquals(0, backend.requests("/pay-cashier/api/app/submit.do").size());
    }

    @Test
    public void anAlipayOrderWithoutOrderStringFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // dispatch is called directly with the sdk_alipay scenario and a reply whose orderStr is
        // empty, with no network step. The expected result is -1 with the fail message.
        helper(activity).dispatch("sdk_alipay", "{\"data\": {\"orderStr\": \"\"}}");

        waitFor(() -> !outcomes.isEmpty());
        assertEquals("-1 " + activity.getString(com.syvero.hotel.paylibrary.R.string.pay_library_result_fail), outcomes.get(0));
    }
}
