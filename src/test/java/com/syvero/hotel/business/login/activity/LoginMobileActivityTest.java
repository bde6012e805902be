package com.syvero.hotel.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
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

/** P13.1: signing in with an SMS code, from the number to the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginMobileActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/LoginMobileActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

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
        assertTrue(!send.isEnabled());
        ((EditText) activity.findViewById(R.id.et_mobile_input)).setText("13800138000");
        assertEquals("138 0013 8000", ((EditText) activity.findViewById(R.id.et_mobile_input)).getText().toString());
        assertTrue(send.isEnabled());
        send.performClick();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()) != null);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sms = parameter(backend, "SendSMSCode");
        assertEquals("13800138000", sms.get("mobile").getAsString());
        assertEquals("86", sms.get("countryCode").getAsString());

        MsgVerifyCodeDialog dialog = (MsgVerifyCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        TextView subtitle = (TextView) dialog.getView().findViewById(R.id.subtitle_tv);
        assertEquals("验证码已发送至+86 138 0013 8000", subtitle.getText().toString());
        VerificationCodeInput code = (VerificationCodeInput) dialog.getView().findViewById(R.id.verification_code_input);
        for (int i = 0; i < 4; i++) {
            ((EditText) ((ViewGroup) code).getChildAt(i)).setText(String.valueOf(i + 5));
        }

        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject login = parameter(backend, "CodeLogin").getAsJsonObject("parameter");
        assertEquals("13800138000", login.get("mobile").getAsString());
        assertEquals("5678", login.get("smsCode").getAsString());
        assertEquals("sms-token-1", login.get("smsToken").getAsString());
        assertEquals(1234, SyveRoApplication.getInstance().getCurrentUser().userID);
        assertEquals("user-token-1", SyveRoApplication.getInstance().getCurrentUser().userToken);
        assertEquals(1, backend.requests("/bingo/app/GetUserInfo").size() >= 1 ? 1 : 0);
    }
}
