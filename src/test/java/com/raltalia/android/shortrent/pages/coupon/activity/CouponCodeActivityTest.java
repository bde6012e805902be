/*
 * Tests coupon redemption as a signed-in tenant. The first test waits for the verification-image
 * request, checks that the submit button turns on only once both fields hold text, and submits. It
 * then checks the JSON body sent, the toast, and the result the page closes with. The second test
 * tears the page down right after submitting and checks that the submit request was still sent
 * once.
 */
package com.raltalia.android.shortrent.pages.coupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Redeeming a coupon code. The page fetches a verification image; the submit button
 * waits for both the code and the verification code; the server's answer is shown and the page
 * closes with the kind of coupon that was added.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponCodeActivityTest {

    /**
     * Both tests read the requests it records through backend.stub() and wait on them with
     * waitForRequest.
     */
    @Rule
    public BackendRule backend = new BackendRule(CouponCodeActivityTest.class);

    @Test
    public void redeemsTheCodeWithTheVerificationCode() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCodeActivity.class);
        final CouponCodeActivity activity = Robolectric.buildActivity(CouponCodeActivity.class, intent).setup().get();
        // The image request is made while the page starts, so waiting here makes sure it was sent
        // before any typing.
        backend.waitForRequest("/api/coupon/getVerificationCode");

        assertFalse(activity.findViewById(R.id.btn_coupon).isEnabled());
        ((EditText) activity.findViewById(R.id.et_input_coupon)).setText("SPRING2030");
        ((EditText) activity.findViewById(R.id.tv_verificationCode)).setText("7k3q");
        // Runs any work that the two edits posted before the button's state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.btn_coupon).isEnabled());

        activity.findViewById(R.id.btn_coupon).performClick();
        backend.waitForRequest("/api/coupon/convertByCouponCode");
        // The body is parsed as JSON, so the check does not depend on key order or spacing.
        JSONObject sent = new JSONObject(backend.stub().requests("/api/coupon/convertByCouponCode").get(0).body);
        assertEquals("SPRING2030", sent.getString("couponCode"));
        assertEquals("7k3q", sent.getString("verificationCode"));

        // The page finishes only after the server's answer is handled, so the test waits for
        // isFinishing instead of asserting it at once.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("兑换成功，优惠券已放入您的账户", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra defaults to 0, so a missing couponType fails rather than passes.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("couponType", 0));
    }

    @Test
    public void leavingBeforeTheAnswerArrivesDoesNotCrash() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCodeActivity.class);
        // The controller is kept so the test can drive the page through pause, stop and destroy
        // itself.
        ActivityController<CouponCodeActivity> controller = Robolectric.buildActivity(CouponCodeActivity.class, intent).setup();
        CouponCodeActivity activity = controller.get();
        backend.waitForRequest("/api/coupon/getVerificationCode");
        ((EditText) activity.findViewById(R.id.et_input_coupon)).setText("SPRING2030");
        ((EditText) activity.findViewById(R.id.tv_verificationCode)).setText("7k3q");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_coupon).performClick();
        // The user backs out before the server answers.
        controller.pause().stop().destroy();
        backend.waitForRequest("/api/coupon/convertByCouponCode");

        // Exactly one convert request must be recorded, so the submit went out once even though
        // the page was destroyed.
        assertEquals(1, backend.stub().requests("/api/coupon/convertByCouponCode").size());
    }
}
