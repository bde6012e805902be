/*
 * Shows the pay-type SMS dialog on a set-up BaseActivity and checks the code request, the masked
 * phone and countdown text, the empty-input check, the values passed to the confirm listener, and
 * that a resend after the countdown asks for a new code. The dialog can appear after showSmsDialog
 * returns, so each test waits until ShadowAlertDialog reports one before using it.
 */
package sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.project.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The SMS code that confirms a change of the merchant's pay type. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeSmsDialogTest {

    /**
     * A new one is started on this test's resource folder before each test and stopped after it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayTypeSmsDialogTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to about 10 seconds, idling the main looper each round so posted callbacks run;
     * fails with "timed out" otherwise.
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
    public void sendsTheCodeAndHandsOnWhatTheMerchantTyped() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<String> confirmed = new ArrayList<>();
        PayTypeSmsDialog sms = new PayTypeSmsDialog();
        sms.showSmsDialog(activity, "确定", new PayTypeSmsDialog.OnPayTypeSmsConfirmListener() {
            @Override
            public void onConfirm(String code, String captchaToken, String method) {
                // Joins the three values with "|" so one string comparison checks all of them and
                // their order.
                confirmed.add(code + "|" + captchaToken + "|" + method);
            }
        }, "取消", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The body must name the purpose update_merchant_paytype_sms, the same text the listener
        // later gets as its method.
        assertTrue(backend.requests("/v1/sendverificationcode").get(0).body.contains("update_merchant_paytype_sms"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("138****5678", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The countdown starts at 60 seconds when the dialog opens; the text means a resend is
        // possible after 60 s.
        assertEquals("60s后可重新发送", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        // an empty code keeps the dialog open
        dialog.findViewById(R.id.ok).performClick();
        // The toast text means the input may not be empty.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_sms_edit)).setText("4321");
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // The typed code comes first, then the token, then the purpose of the code request.
        assertEquals("4321|tok-91|update_merchant_paytype_sms", confirmed.get(0));
    }

    @Test
    public void resendInTheOpenDialogRestartsTheCountdownAtOnce() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PayTypeSmsDialog sms = new PayTypeSmsDialog();
        // No confirm listener is given, since this test only clicks the countdown label.
        sms.showSmsDialog(activity, "确定", null, "取消", null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        TextView label = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_time);
        // Advancing the clock by 61 s, one past the 60 s countdown, makes the label show 重新发送,
        // "resend".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", label.getText().toString());

        label.performClick();
        waitFor(() -> "60s后可重新发送".equals(label.getText().toString()));
        // Two requests in all: one when the dialog opened and one for the resend.
        assertEquals(2, backend.requests("/v1/sendverificationcode").size());
    }
}
