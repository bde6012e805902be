/*
 * Drives the registration flow under Robolectric with the main looper paused, so each test must
 * idle the looper itself before posted work and network replies take effect. setUp starts a
 * BackendStub on the test's resource directory, signs any user out and empties EventBusHelper's
 * subscriber list, and tearDown stops the backend. waitFor polls a condition while idling the
 * looper. The main test walks from LoginMobileActivity through MsgVerifyCodeDialog,
 * SetPasswordActivity and CompleteUserInfoActivity, building each screen from the Intent the
 * previous one started, and then parses the request bodies the backend recorded to check what was
 * sent.
 */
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.EventBusHelper;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

/**
 * Registering from the SMS login: a number with no account is offered the quick
 * registration, whose 注册 (tapped where a person sees it) sends the code; the code checked, a
 * password (a too short one is refused), then the profile page, skipped, registers the number,
 * signs the new user in and loads their info.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SetPasswordActivityTest {

    /**
     * Set in setUp and replaced in the main test, which stops the old instance before starting a
     * new one, so tearDown always stops whichever instance is current.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SetPasswordActivityTest").toURI()));
        // Starts from a signed-out state, so the later wait for getCurrentUser() != null can only
        // pass through this test's own sign-in.
        SyveRoApplication.getInstance().setUser(null);
        // screens that earlier tests left open would still hear this test's login messages
        Field subscribers = EventBusHelper.class.getDeclaredField("SUBSCRIBERS");
        // The field is private and static: setAccessible opens it, get(null) reads it without an
        // instance, and the cast assumes it holds a List whose clear() empties it in place.
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(null)).clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks done up to every 10 ms for at most 10 000 ms, idling the paused main looper each
     * round so that callbacks posted from background threads can run. If the deadline passes
     * first, the final call still returns false and the assertion fails with "timed out".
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
    public void registersTheNumberWithThePassword() throws Exception {
        // the stand-in first answers that the number has no account, later sends the code: it
        // serves a copy of the test's data that the test changes between the two
        backend.stop();
        // A fresh temporary directory, so the copied reply files keep the same relative paths as
        // the resource directory while the test rewrites them freely.
        File data = Files.createTempDirectory("SetPasswordActivityTest").toFile();
        File app = new File(data, "syvero/bingo/app");
        app.mkdirs();
        // Files.copy refuses an existing target, which cannot occur in the new directory; only the
        // top-level files of syvero/bingo/app are copied.
        for (File f : new File(getClass().getResource("/backend/SetPasswordActivityTest/syvero/bingo/app").toURI()).listFiles()) {
            Files.copy(f.toPath(), new File(app, f.getName()).toPath());
        }
        // Kept as a File so it can be deleted after the dialog appears, which changes the second
        // send-code reply from this error to a success.
        File needRegister = new File(app, "SendSMSCode.error.json");
        Files.write(needRegister.toPath(), "{\"errorCode\": 1011, \"errorMessage\": \"\"}".getBytes("UTF-8"));
        // An empty object is enough for the typed code to be accepted and lead on to
        // SetPasswordActivity.
        Files.write(new File(app, "checkSmsCode.json").toPath(), "{}".getBytes("UTF-8"));
        backend = BackendStub.start(data);

        // the SMS login: a number with no account is offered the quick registration
        LoginMobileActivity login = Robolectric.buildActivity(LoginMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginMobileActivity.class)).setup().get();
        // Lets the screen's posted start-up work run before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_mobile_input)).setText("13700001234");
        shadowOf(Looper.getMainLooper()).idle();
        ScreenViews.touch(login.findViewById(R.id.tv_btn_send_code));
        // The question dialog appears only after the send-code reply, so this wait covers the
        // first network round trip.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog body puts +86 in front of the typed 11-digit number.
        assertEquals("是否使用+8613700001234的手机号快速注册",
                ((TextView) ask.findViewById(R.id.txt_dialog_body)).getText().toString());
        // The replies are swapped before 注册 is tapped, so the send-code request it triggers
        // returns smsToken reg-sms-token, which UserRegister must carry later.
        needRegister.delete();
        Files.write(new File(app, "SendSMSCode.json").toPath(), "{\"smsToken\": \"reg-sms-token\"}".getBytes("UTF-8"));
        ScreenViews.touchShown(ask.findViewById(R.id.btn_dialog_reg), "注册");

        // the code sent to the number, typed into the SMS dialog, leads to the password page
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(MsgVerifyCodeDialog.class.getName()) != null);
        shadowOf(Looper.getMainLooper()).idle();
        MsgVerifyCodeDialog sms = (MsgVerifyCodeDialog) login.getSupportFragmentManager()
                .findFragmentByTag(MsgVerifyCodeDialog.class.getName());
        // The code input holds one EditText per digit; the loop writes 1, 3, 5 and 7 into the
        // first four children, and no button is pressed, so filling the digits alone must submit
        // the code.
        ViewGroup code = (ViewGroup) sms.getView().findViewById(R.id.verification_code_input);
        for (int i = 0; i < 4; i++) {
            ((EditText) code.getChildAt(i)).setText(String.valueOf("1357".charAt(i)));
        }
        // peekNextStartedActivity leaves the Intent in place, and getNextStartedActivity then
        // takes it for the checks below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        EditText password = (EditText) setPassword.findViewById(R.id.et_input_password);
        // Five characters are below the length limit, so the click must start nothing and show the
        // length-limit hint toast instead.
        password.setText("abc12");
        setPassword.findViewById(R.id.tv_next_step).performClick();
        assertNull(shadowOf(setPassword).getNextStartedActivity());
        assertEquals(setPassword.getString(R.string.user_reg_password_length_limit_hint), ShadowToast.getTextOfLatestToast());

        // Eight characters pass the check, and the click starts the profile page.
        password.setText("abc12345");
        setPassword.findViewById(R.id.tv_next_step).performClick();
        Intent complete = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), complete.getComponent().getClassName());

        CompleteUserInfoActivity profile = Robolectric.buildActivity(CompleteUserInfoActivity.class, complete).setup().get();
        // Skipping the nickname still registers; the wait ends once the signed-in user is set, and
        // its userID of 9001 comes from the backend's reply.
        profile.findViewById(R.id.skipButton).performClick();
        waitFor(() -> SyveRoApplication.getInstance().getCurrentUser() != null);
        assertEquals(9001, SyveRoApplication.getInstance().getCurrentUser().userID);
        // get(0) is the first recorded UserRegister request; its JSON wraps the fields in
        // "parameter", and smsToken must equal the token from the second send-code reply, so the
        // value has travelled through the dialog and both screens.
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/UserRegister").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("13700001234", sent.get("mobile").getAsString());
        assertEquals("abc12345", sent.get("password").getAsString());
        assertEquals("1357", sent.get("smsCode").getAsString());
        assertEquals("reg-sms-token", sent.get("smsToken").getAsString());

        // the new user's info is loaded, and the profile page and the password page close with RESULT_OK
        waitFor(profile::isFinishing);
        // Checked only after the profile page finishes, by which time the info request has been
        // recorded.
        assertFalse(backend.requests("/bingo/app/GetUserInfo").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setPassword.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
    }


    @Test
    public void theProfilePageShowsItsWordsAndATapOnCompleteRegistersTheNickname() throws Exception {
        // Opens the profile page directly, without the earlier screens, with the number, password
        // and SMS token under the keys mobile, password and token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteUserInfoActivity.class);
        intent.putExtra("mobile", "13700001234");
        intent.putExtra("password", "abc12345");
        intent.putExtra("token", "reg-sms-token");
        CompleteUserInfoActivity profile = Robolectric.buildActivity(CompleteUserInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText nickname = (EditText) profile.findViewById(R.id.inputEdit);
        // The hint and the skip button's text are compared as literal strings, so a change in
        // wording fails here.
        assertEquals("请输入昵称", nickname.getHint().toString());
        assertEquals("暂不设置，直接登录", ((TextView) profile.findViewById(R.id.skipButton)).getText().toString());
        nickname.setText("小蚂蚁");
        shadowOf(Looper.getMainLooper()).idle();

        TextView submit = (TextView) profile.findViewById(R.id.submitButton);
        assertEquals("完成注册", submit.getText().toString());
        ScreenViews.touch(submit);
        // Waits only until the request is recorded, not for its reply, and checks just the
        // nickName it carried.
        waitFor(() -> !backend.requests("/bingo/app/UserRegister").isEmpty());
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/UserRegister").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("小蚂蚁", sent.get("nickName").getAsString());
    }
}
