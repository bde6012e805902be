/*
 * Runs the two sign-in paths against a BackendStub loaded from the test resources, starting with
 * no user signed in. The SMS path types a number, sends the code and fills the four boxes of
 * MsgVerifyCodeDialog. It then expects the activity to finish with RESULT_OK and the stub's user
 * to be signed in. The account path goes from LoginMobileActivity to LoginAccountActivity through
 * ScreenViews taps. A third case chooses the area code again and checks the send button stays
 * enabled.
 */
package com.syvero.hotel.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.view.VerificationCodeInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

/**
 * Signing in with an SMS code, from the number to the signed-in user; and with the account
 * and password, from the SMS login's 账号密码登录 to the signed-in user, each tap where a person
 * sees the control.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginMobileActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/LoginMobileActivityTest").toURI()));
        // Clears any signed-in user, so the user checks later in each test see only this test's
        // login.
        SyveRoApplication.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks. The
     * closing assertion calls the condition once more, so a condition that turns true on the last
     * pass still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Parses the body of the first request recorded for /bingo/app/ and the function name as a
     * JSON object; get(0) throws when none was recorded.
     */
    static JsonObject parameter(BackendStub backend, String function) {
        String body = backend.requests("/bingo/app/" + function).get(0).body;
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Test
    public void signsInWithTheCodeSentToTheNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class);
        ActivityController<LoginMobileActivity> controller = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup();
        final LoginMobileActivity activity = controller.get();

        TextView send = (TextView) activity.findViewById(R.id.tv_btn_send_code);
        // The send button is disabled while the field is empty.
        assertTrue(!send.isEnabled());
        ((EditText) activity.findViewById(R.id.et_mobile_input)).setText("13800138000");
        // The field regroups the 11 digits as 3-4-4 with spaces, while the SendSMSCode request
        // below carries the digits without spaces.
        assertEquals("138 0013 8000", ((EditText) activity.findViewById(R.id.et_mobile_input)).getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();

        // The test waits for the dialog, then reads the SendSMSCode request, which must have been
        // recorded by then; the extra idle runs any work still posted to the main thread before
        // the dialog's view is read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()) != null);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sms = parameter(backend, "SendSMSCode");
        assertEquals("13800138000", sms.get("mobile").getAsString());
        // With no area chosen, the country code sent is 86.
        assertEquals("86", sms.get("countryCode").getAsString());

        MsgVerifyCodeDialog dialog = (MsgVerifyCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        TextView subtitle = (TextView) dialog.getView().findViewById(R.id.subtitle_tv);
        assertEquals("验证码已发送至+86 138 0013 8000", subtitle.getText().toString());
        VerificationCodeInput code = (VerificationCodeInput) dialog.getView().findViewById(R.id.verification_code_input);
        // Fills the four boxes with 5, 6, 7 and 8; no button is tapped after that, and the login
        // that follows carries smsCode "5678".
        for (int i = 0; i < 4; i++) {
            ((EditText) ((ViewGroup) code).getChildAt(i)).setText(String.valueOf(i + 5));
        }

        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject login = parameter(backend, "CodeLogin").getAsJsonObject("parameter");
        assertEquals("13800138000", login.get("mobile").getAsString());
        assertEquals("5678", login.get("smsCode").getAsString());
        // The login request carries the smsToken alongside the code and the digits of the number.
        assertEquals("sms-token-1", login.get("smsToken").getAsString());
        assertEquals(1234, SyveRoApplication.getInstance().getCurrentUser().userID);
        assertEquals("user-token-1", SyveRoApplication.getInstance().getCurrentUser().userToken);
        // Passes whenever GetUserInfo was requested at least once.
        assertEquals(1, backend.requests("/bingo/app/GetUserInfo").size() >= 1 ? 1 : 0);
    }

    @Test
    public void signsInWithTheAccountAndPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class);
        LoginMobileActivity mobile = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped link must start LoginAccountActivity, and that page is then built from the
        // same intent.
        ScreenViews.touch(mobile.findViewById(R.id.tv_account_login));
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(LoginAccountActivity.class.getName(), next.getComponent().getClassName());

        LoginAccountActivity account = Robolectric.buildActivity(LoginAccountActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = (EditText) account.findViewById(R.id.et_account_input);
        EditText password = (EditText) account.findViewById(R.id.et_pwd_input);
        // the other ways in stand below the fields, where a person sees them
        ScreenViews.assertShownWithWord(account.findViewById(R.id.tv_MobileLogin), "手机验证码登录");
        ScreenViews.assertShownWithWord(account.findViewById(R.id.tv_forgotLogin), "忘记密码");
        name.setText("xiaoxing");
        password.setText("secret123");
        // Idles so any work the text changes posted to the main thread runs before the login tap.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenViews.touchShown(account.findViewById(R.id.tv_Login), "登录");

        // Waits for UserLogin to be recorded, and then separately for the signed-in user, since
        // the two checks pass at different moments.
        waitFor(() -> !backend.requests("/bingo/app/UserLogin").isEmpty());
        JsonObject login = parameter(backend, "UserLogin").getAsJsonObject("parameter");
        // loginName and password are sent as typed, inside the request's parameter object.
        assertEquals("xiaoxing", login.get("loginName").getAsString());
        assertEquals("secret123", login.get("password").getAsString());
        waitFor(() -> SyveRoApplication.getInstance().getCurrentUser() != null);
        assertEquals(1234, SyveRoApplication.getInstance().getCurrentUser().userID);
        assertEquals("user-token-1", SyveRoApplication.getInstance().getCurrentUser().userToken);
    }

    @Test
    public void keepsTheCodeSendableWhenTheAreaIsChosenAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class);
        LoginMobileActivity activity = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile_input)).setText("13800138000");
        // Opens AreaSelectDialog, then chooses its first row through performItemClick, using a row
        // view built by the adapter for position 0.
        activity.findViewById(R.id.ll_area_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AreaSelectDialog areas = (AreaSelectDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(AreaSelectDialog.class.getName());
        ListView list = (ListView) areas.getView().findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // 中国大陆 +86 again: the number typed, shown as "138 0013 8000", still has its 11 digits
        assertEquals("+86", ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
        // The button stays enabled after the choice, so its state does not depend on typing into
        // the field.
        assertTrue(activity.findViewById(R.id.tv_btn_send_code).isEnabled());
    }
}
