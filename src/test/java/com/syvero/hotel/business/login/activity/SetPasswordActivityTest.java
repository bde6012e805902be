package com.syvero.hotel.business.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;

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
import java.util.concurrent.Callable;

import backend.BackendStub;
import com.raltalia.android.shortrent.pages.order.P04Views;

/**
 * P13.3: registering after the SMS check: a password (a too short one is refused), then the
 * profile page, skipped, registers the number, signs the new user in and loads their info.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetPasswordActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SetPasswordActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(null);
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
    public void registersTheNumberWithThePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class);
        intent.putExtra("input_verify_code", "1357");
        intent.putExtra("mobile", "13700001234");
        intent.putExtra("from_where", "reg_set_pwd");
        intent.putExtra("token", "reg-sms-token");
        intent.putExtra("country_code", "86");
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        EditText password = (EditText) setPassword.findViewById(R.id.et_input_password);
        password.setText("abc12");
        setPassword.findViewById(R.id.tv_next_step).performClick();
        assertNull(shadowOf(setPassword).getNextStartedActivity());
        assertEquals(setPassword.getString(R.string.user_reg_password_length_limit_hint), ShadowToast.getTextOfLatestToast());

        password.setText("abc12345");
        setPassword.findViewById(R.id.tv_next_step).performClick();
        Intent complete = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), complete.getComponent().getClassName());

        CompleteUserInfoActivity profile = Robolectric.buildActivity(CompleteUserInfoActivity.class, complete).setup().get();
        profile.findViewById(R.id.skipButton).performClick();
        waitFor(() -> SyveRoApplication.getInstance().getCurrentUser() != null);
        assertEquals(9001, SyveRoApplication.getInstance().getCurrentUser().userID);
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/UserRegister").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("13700001234", sent.get("mobile").getAsString());
        assertEquals("abc12345", sent.get("password").getAsString());
        assertEquals("1357", sent.get("smsCode").getAsString());
        assertEquals("reg-sms-token", sent.get("smsToken").getAsString());

        // the new user's info is loaded, and the profile page and the password page close with RESULT_OK
        waitFor(profile::isFinishing);
        assertFalse(backend.requests("/bingo/app/GetUserInfo").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setPassword.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
    }


    @Test
    public void theProfilePageShowsItsWordsAndATapOnCompleteRegistersTheNickname() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class);
        intent.putExtra("mobile", "13700001234");
        intent.putExtra("password", "abc12345");
        intent.putExtra("token", "reg-sms-token");
        CompleteUserInfoActivity profile = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText nickname = (EditText) profile.findViewById(R.id.inputEdit);
        assertEquals("请输入昵称", nickname.getHint().toString());
        assertEquals("暂不设置，直接登录", ((TextView) profile.findViewById(R.id.skipButton)).getText().toString());
        nickname.setText("小蚂蚁");
        shadowOf(Looper.getMainLooper()).idle();

        TextView submit = (TextView) profile.findViewById(R.id.submitButton);
        assertEquals("完成注册", submit.getText().toString());
        P04Views.touch(submit);
        waitFor(() -> !backend.requests("/bingo/app/UserRegister").isEmpty());
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/UserRegister").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("小蚂蚁", sent.get("nickName").getAsString());
    }
}
