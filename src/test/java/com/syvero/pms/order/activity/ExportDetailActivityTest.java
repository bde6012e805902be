/*
 * Starts the export activity with an explicit intent and waits for the email field to be filled
 * from the stub backend. It then clicks the export button twice. With no type ticked, a toast
 * appears and no request is sent; with the account box ticked, the export is posted and the
 * activity finishes. The recorded body is parsed to check the email and the single export type.
 */
package com.syvero.pms.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.pms.order.view.PMSFormEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The PMS payment details exported to the merchant's email. */
@RunWith(RobolectricTestRunner.class)
public class ExportDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ExportDetailActivityTest").toURI()));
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
    public void exportsTheChosenDetailsToTheMerchantsEmail() throws Exception {
        final ExportDetailActivity activity = Robolectric.buildActivity(ExportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExportDetailActivity.class)).setup().get();
        final PMSFormEditView email = (PMSFormEditView) activity.findViewById(R.id.pms_export_detail_email);
        // The email arrives asynchronously; putting the constant first means a null from getText
        // just keeps the wait going.
        waitFor(() -> "host@example.com".equals(email.getText()));

        // nothing chosen: refused before any request
        activity.findViewById(R.id.btn_exprot_detail).performClick();
        // The toast is checked without pumping the looper, so the refusal happens inside the
        // click, before any request.
        assertEquals("请选择导出明细类型", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/orderpaymentexport").isEmpty());

        ((CheckBox) activity.findViewById(R.id.pms_export_account)).setChecked(true);
        activity.findViewById(R.id.btn_exprot_detail).performClick();
        // The activity finishing is the signal that the export completed; the request is recorded
        // by then.
        waitFor(activity::isFinishing);
        JsonObject sent = JsonParser.parseString(backend.requests("/orderpaymentexport").get(0).body).getAsJsonObject();
        assertEquals("host@example.com", sent.get("email").getAsString());
        assertEquals(1, sent.getAsJsonArray("exportType").size());
        assertEquals(2, sent.getAsJsonArray("exportType").get(0).getAsInt());
    }
}
