/*
 * Drives the deposit-deduction screen against a stub HTTP backend served from test resources, and
 * checks what the screen sends or refuses. setUp starts the stub and opens the screen with a
 * deposit of 50000 fen and order 7001. It then switches to the deduction form and types a reason;
 * each test enters an amount and presses OK. The looper is paused, so dialogs, toasts and requests
 * only surface after ScreenTexts settles or awaits them. tearDown stops the stub, so each test
 * gets a fresh one.
 */
package com.raltalia.landlord.pages.deductdeposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendStub;

/**
 * Settling a guest's deposit. The landlord keeps part of it with a reason: more than the
 * deposit is refused, a fitting amount is confirmed and sent in fen with the reason.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReturnAmountActivityTest {

    private BackendStub backend;
    private ReturnAmountActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ReturnAmountActivityTest").toURI()));
        Intent intent = new Intent(MayiApplication.getInstance(), ReturnAmountActivity.class)
                .putExtra("deposit", 50000).putExtra("orderId", 7001L);
        activity = Robolectric.buildActivity(ReturnAmountActivity.class, intent).setup().get();
        // The deduction row must be on screen before it is clicked, because performClick alone
        // would also fire on a hidden view.
        assertTrue(ScreenTexts.onScreen(activity.findViewById(R.id.ll_apply_deduct_deposit)));
        activity.findViewById(R.id.ll_apply_deduct_deposit).performClick();
        ((EditText) activity.findViewById(R.id.et_deduct_deposit_desc)).setText("打碎了一只杯子");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void keepsPartOfTheDepositWithAReason() throws Exception {
        ((EditText) activity.findViewById(R.id.et_apply_deduct_deposit)).setText("120");
        activity.findViewById(R.id.button_ok).performClick();
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        ScreenTexts.awaitRequest(backend, "/api/deposit/applyDeductDeposit");

        JSONObject sent = new JSONObject(backend.requests("/api/deposit/applyDeductDeposit").get(0).body);
        assertEquals("7001", sent.getString("orderId"));
        // The 120 yuan entered becomes 120 × 100 = 12000 fen; the value is parsed as a double, so
        // both 12000 and 12000.0 pass.
        assertEquals(12000.0, Double.parseDouble(sent.getString("deductAmount")), 0.001);
        assertEquals("打碎了一只杯子", sent.getString("deductReason"));
        assertEquals(1, sent.getInt("type"));
        // A successful request closes the screen with RESULT_OK for the caller.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusesToKeepMoreThanTheDeposit() throws Exception {
        ((EditText) activity.findViewById(R.id.et_apply_deduct_deposit)).setText("600");
        activity.findViewById(R.id.button_ok).performClick();
        ScreenTexts.settle();

        assertEquals("扣款不能超过押金总额", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so the stub recorded none.
        assertTrue(backend.requests("/api/deposit/applyDeductDeposit").isEmpty());
    }

    @Test
    public void refusesAnAmountThatIsNotWholeYuan() throws Exception {
        ((EditText) activity.findViewById(R.id.et_apply_deduct_deposit)).setText("600.5");
        activity.findViewById(R.id.button_ok).performClick();
        ScreenTexts.settle();

        assertEquals("请输入扣款金额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
