/*
 * Robolectric tests drive NewOrderDetailActivity against a BackendStub loaded from this class's
 * resource folder. Each test builds the activity for order 7001 under a chosen extra key and waits
 * for its detail request. It then acts on the screen and checks the requests the stub recorded.
 * The looper is paused, so queued work runs only inside ScreenTexts.awaitRequest or settle, and
 * every assertion comes after one of them.
 */
package com.raltalia.landlord.pages.order.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * An order's detail. It shows the order the server returns; refusing it asks for a reason
 * and sends the refusal with that reason.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewOrderDetailActivityTest {

    /**
     * Started before each test and stopped after it; the assertions read the requests it recorded.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // getResource returns null when the folder is not on the test classpath, and toURI then
        // throws a NullPointerException before any test body runs.
        backend = BackendStub.start(new File(getClass().getResource("/backend/NewOrderDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        // Stopping in @After means JUnit runs it even when the test failed, so the next test's
        // stub starts on its own.
        backend.stop();
    }

    /**
     * Puts the id "7001" under the given extra key, runs the whole lifecycle and waits for the
     * detail request for that id. The awaited path is fixed to 7001, so it only works with that
     * id.
     */
    private NewOrderDetailActivity open(String extra) throws InterruptedException {
        Intent intent = new Intent(MayiApplication.getInstance(), NewOrderDetailActivity.class).putExtra(extra, "7001");
        // setup() runs create, start, postCreate, resume and visible in order, so the screen is
        // fully shown before the wait.
        NewOrderDetailActivity activity = Robolectric.buildActivity(NewOrderDetailActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/order/getOrderDetail/7001");
        return activity;
    }

    @Test
    public void showsTheOrderAndSendsARefusalWithItsReason() throws Exception {
        NewOrderDetailActivity activity = open("orderId");
        // The whole list of visible texts is the failure message, so a missing room name shows
        // what was on screen instead.
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));

        // performClick fires a listener even on a hidden view, so the button is first checked to
        // be actually on screen.
        assertTrue(ScreenTexts.onScreen(activity.findViewById(R.id.btn_refuse_order)));
        activity.findViewById(R.id.btn_refuse_order).performClick();
        // The latest dialog is the reasons dialog that the refuse button has just opened.
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Picks the view with id 1 in the dialog; the later check expects reasonId 1, so this
        // choice and the sent reason id must agree.
        reasons.findViewById(1).performClick();
        reasons.findViewById(R.id.refuse_order).performClick();
        // With a paused looper the refusal is only sent while this waits.
        ScreenTexts.awaitRequest(backend, "/api/bookorder/7001");

        List<BackendStub.Request> sent = backend.requests("/api/bookorder/7001");
        assertEquals("POST", sent.get(0).method);
        // The refusal is checked from the body of the first recorded POST.
        JSONObject body = new JSONObject(sent.get(0).body);
        assertEquals("cancel", body.getString("act"));
        assertEquals(1, body.getInt("reasonId"));
    }

    @Test
    public void aRemarkWrittenOnAnOrderWithoutOneDoesNotSendTheHint() throws Exception {
        NewOrderDetailActivity activity = open("orderId");

        // Tapping the remark field opens a dialog, and it is confirmed with no text typed.
        activity.findViewById(R.id.et_add_remark).performClick();
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ScreenTexts.awaitRequest(backend, "/updateOrderDetailRemarks/7001");

        JSONObject sent = new JSONObject(backend.requests("/updateOrderDetailRemarks/7001").get(0).body);
        // An empty remark must be sent, not any hint text shown in the empty field.
        assertEquals("", sent.getString("remarks"));
    }

    @Test
    public void anOrderPushOpensTheOrderItNames() throws Exception {
        // the order pushes name the id order_id
        open("order_id");

        // Exactly one detail request shows the id was read from the "order_id" key and the detail
        // was not loaded twice.
        assertEquals(1, backend.requests("/api/order/getOrderDetail/7001").size());
    }

    @Test
    public void refusingWithoutAReasonSendsNothing() throws Exception {
        NewOrderDetailActivity activity = open("orderId");

        activity.findViewById(R.id.btn_refuse_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refuse_order).performClick();
        // Lets any pending request run, so the empty list below shows that nothing was queued.
        ScreenTexts.settle();

        assertTrue(backend.requests("/api/bookorder/7001").isEmpty());
        // The reasons dialog stays open so the landlord can still pick a reason.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请选择拒绝原因！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
