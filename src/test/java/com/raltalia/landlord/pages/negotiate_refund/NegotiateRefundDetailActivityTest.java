/*
 * Opens the refund-detail screen against a stub backend and checks what it shows and sends. On
 * start the screen asks /api/order/dealRefund for the request's state. The first test agrees
 * through the confirmation dialog and reads the body of /api/order/confirmRefund. The second
 * serves its own dealRefund answer from a temporary folder. The looper is paused, so each network
 * step is awaited before its results are read.
 */
package com.raltalia.landlord.pages.negotiate_refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendStub;

/**
 * A guest asks for a refund. The landlord sees the request and its state, agrees after a
 * confirmation, and the answer goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NegotiateRefundDetailActivityTest {

    /**
     * Holds the hand-written stub answer of the second test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/NegotiateRefundDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheRequestAndSendsTheAgreement() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), NegotiateRefundDetailActivity.class).putExtra("orderId", 7001L);
        NegotiateRefundDetailActivity activity = Robolectric.buildActivity(NegotiateRefundDetailActivity.class, intent).setup().get();
        // Waits for the state request the screen makes on start before reading the texts.
        ScreenTexts.awaitRequest(backend, "/api/order/dealRefund");
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待处理"));
        assertTrue(texts.toString(), texts.contains("房客申请退款"));

        // The agree button must be visible before it is clicked, since performClick would also
        // fire on a hidden view.
        assertTrue(ScreenTexts.onScreen(activity.findViewById(R.id.btn_negotiate_refund_detail_bottom2)));
        activity.findViewById(R.id.btn_negotiate_refund_detail_bottom2).performClick();
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ScreenTexts.awaitRequest(backend, "/api/order/confirmRefund");

        JSONObject sent = new JSONObject(backend.requests("/api/order/confirmRefund").get(0).body);
        assertEquals("7001", sent.getString("orderId"));
        assertEquals(1, sent.getInt("type"));
        // the state is asked for again after the answer
        assertEquals(2, backend.requests("/api/order/dealRefund").size());
    }

    @Test
    public void aRequestWhoseDescriptionHasNoTipStillShows() throws Exception {
        // The stub started in setUp is replaced by one rooted at the temporary folder.
        backend.stop();
        // The file api/order/dealRefund.json under the root is the answer for the request path
        // /api/order/dealRefund.
        File order = folder.newFolder("api", "order");
        // The description has no tip, which is the case under test; refundAmount 38800 is in fen
        // and must show as ¥388, that is 38800 / 100.
        Files.write(new File(order, "dealRefund.json").toPath(), ("{\"refundState\": 1, \"refundDesc\": \"房客申请退款\","
                + " \"refundAmount\": 38800, \"pageType\": 1, \"checkInDetail\": []}").getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(folder.getRoot());
        Intent intent = new Intent(MayiApplication.getInstance(), NegotiateRefundDetailActivity.class).putExtra("orderId", 7001L);
        NegotiateRefundDetailActivity activity = Robolectric.buildActivity(NegotiateRefundDetailActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/order/dealRefund");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("房客申请退款"));
        // the rest of the request is filled in too
        assertEquals("¥388", ((TextView) activity.findViewById(R.id.tv_tenant_apply_money)).getText().toString());
    }
}
