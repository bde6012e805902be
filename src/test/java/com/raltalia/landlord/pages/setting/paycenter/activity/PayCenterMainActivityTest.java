/*
 * Runs the pay center through its order flow against the backend. It loads the offer, taps pay,
 * checks the submitted order, picks the payment channel in the dialog, and checks the signature
 * request. The second test destroys the screen while the order request is still outstanding and
 * checks that the late answer opens no dialog. On the paused looper, each awaitRequest both waits
 * for the backend and lets the screen handle the answer.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * Buying a paid service in the pay center. The page shows the service the server offers
 * under its title; paying places the order, asks for the signed Alipay payment and hands it to
 * Alipay, whose stand-in answers that nothing was paid: no result page opens.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayCenterMainActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayCenterMainActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ordersTheServiceAndAnUnpaidAlipayAnswerOpensNoResult() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), PayCenterMainActivity.class)
                .putExtra("oneLevelId", 3).putExtra("roomId", 901L).putExtra("toPage", 1);
        PayCenterMainActivity activity = Robolectric.buildActivity(PayCenterMainActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/paycenter/getPayInfo");
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("保洁服务"));
        assertTrue(texts.toString(), texts.contains("单次保洁"));

        activity.findViewById(R.id.btn_pay).performClick();
        ScreenTexts.awaitRequest(backend, "/api/paycenter/submitOrder");
        // The body is parsed as JSON, so the numeric fields are compared as numbers rather than as
        // text.
        JSONObject order = new JSONObject(backend.requests("/api/paycenter/submitOrder").get(0).body);
        assertEquals(3, order.getInt("oneId"));
        assertEquals(31, order.getInt("twoId"));

        // The channel row is matched by its label including the trailing spaces, exactly as it
        // appears on the row.
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝        "));
        ScreenTexts.awaitRequest(backend, "/api/paycenter/getPaySign");
        JSONObject sign = new JSONObject(backend.requests("/api/paycenter/getPaySign").get(0).body);
        // The payType of secure and the orderId of 9001 tie the signature request to the order the
        // backend answered with.
        assertEquals("secure", sign.getString("payType"));
        assertEquals(9001, sign.getLong("orderId"));
        // Lets the payment callback and its toast run. The unpaid answer shows the failure toast
        // and starts no result screen.
        ScreenTexts.settle();

        assertEquals("支付失败，请尝试重新支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOrderPlacedAfterTheUserLeftOffersNoPayment() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), PayCenterMainActivity.class)
                .putExtra("oneLevelId", 3).putExtra("roomId", 901L).putExtra("toPage", 1);
        ActivityController<PayCenterMainActivity> controller = Robolectric.buildActivity(PayCenterMainActivity.class, intent).setup();
        ScreenTexts.awaitRequest(backend, "/api/paycenter/getPayInfo");
        controller.get().findViewById(R.id.btn_pay).performClick();

        // The activity is destroyed before the order answer is handled, so the answer arrives for
        // a screen that is gone.
        controller.pause().stop().destroy();
        ScreenTexts.awaitRequest(backend, "/api/paycenter/submitOrder");
        // No dialog at all may appear after the screen is gone, not even the channel picker.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
