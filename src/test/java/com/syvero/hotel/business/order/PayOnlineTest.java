/*
 * Runs PayOnline end to end against a stub backend with the main looper paused. The test first
 * waits until PayManager has its payment parameters, then opens the screen with an order JSON, a
 * date summary and three allowed payment type codes. It checks the title, the amount and that only
 * two of the three codes are listed. It then picks the first method and waits for both the cashier
 * submit request and a toast. Last it parses the recorded request bodies to check what each
 * endpoint was sent.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.paylibrary.PayManager;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The booking's pay step: the order that OrderRedirect hands on (its bundle) is paid on PayOnline. The
 * methods the server allows are listed (YeePay only where the order may use it); picking Alipay
 * sends PayTogether and the trade it returns to the pay cashier; the Alipay stand-in answers
 * cancelled, so the screen stays open with the cancel message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayOnlineTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayOnlineTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition, idling the main looper between tries so posted callbacks run and
     * sleeping 10 ms so background network threads get time; after ten seconds it fails with
     * "timed out" instead of hanging.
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
    public void paysTheNewOrderWithTheChosenMethodAndStaysWhenThePaymentIsCancelled() throws Exception {
        // The payment parameters come back from the stub asynchronously; waiting for them here
        // keeps the method-list checks below from racing that load.
        waitFor(() -> PayManager.getInstance().getPaymentParam() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOnline.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", "{\"orderID\":9001,\"orderNumber\":\"SY9001\",\"enumOrderStatus\":1,\"needPayAmount\":588,"
                + "\"productName\":\"Whole flat\",\"bookingCount\":1}");
        bundle.putBoolean("isNewOrder", true);
        bundle.putString("dateCheckInfo", "05月01日-05月03日 共2晚");
        // Codes 11, 20 and 40 are offered, yet the list below holds only 11 and 20, so code 40 is
        // left out for this order.
        bundle.putIntegerArrayList("extra_payment_type", new ArrayList<>(Arrays.asList(11, 20, 40)));
        intent.putExtras(bundle);
        final PayOnline screen = Robolectric.buildActivity(PayOnline.class, intent).setup().get();

        // The title joins product name and booking count with the set unit, and the amount is
        // needPayAmount 588 after the yuan sign.
        assertEquals("Whole flat - 1套", ((TextView) screen.findViewById(R.id.id_7f091188)).getText().toString());
        assertEquals("¥588", ((TextView) screen.findViewById(R.id.id_7f090ca0)).getText().toString());
        ListView methods = screen.findViewById(R.id.id_7f090df6);
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals(11, methods.getAdapter().getItem(0));
        assertEquals(20, methods.getAdapter().getItem(1));

        // Choosing position 0, code 11, sends PayTogether with that code; the trade number it
        // returns, T9001, is passed to the cashier submit with the sdk_alipay scenario.
        shadowOf(methods).performItemClick(0);
        // Both conditions are awaited because the toast comes only with the payment result, after
        // the submit.
        waitFor(() -> backend.requests("/pay-cashier/api/app/submit.do").size() > 0 && ShadowToast.getLatestToast() != null);

        // The PayTogether body wraps its fields in a "parameter" object, so the order id and
        // payment type are read from there.
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/PayTogether").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(9001, sent.get("orderID").getAsLong());
        assertEquals(11, sent.get("EnumPaymentType").getAsInt());
        JsonObject submitted = JsonParser.parseString(backend.requests("/pay-cashier/api/app/submit.do").get(0).body).getAsJsonObject();
        assertEquals("T9001", submitted.get("payTradeNo").getAsString());
        assertEquals("sdk_alipay", submitted.get("paymentScenario").getAsString());
        // The payment reports cancel, so the pay library's cancel message is shown and the screen
        // stays open.
        assertEquals(screen.getString(com.syvero.hotel.paylibrary.R.string.pay_library_result_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
