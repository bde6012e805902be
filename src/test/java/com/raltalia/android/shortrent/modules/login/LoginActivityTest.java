/*
 * The test starts with no account, opens the home activity on the mine tab and takes the login
 * intent that the login button starts. The home activity is paused while the login activity is
 * built from that intent, and it is resumed at the end before the mine tab is checked. On the
 * login page the test types a mobile number, asks for a code, types the code and logs in. It
 * checks the requests the backend stub recorded, including the login call's JSON body. It then
 * waits for the login page to finish and reads the account the application now holds.
 */
package com.raltalia.android.shortrent.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * A signed-out tenant taps "log in" on the mine tab and signs in with an SMS code:
 * the mobile number asks the server for a code (the button counts down), the code logs in, the
 * account the server answers becomes the app's account, the login page closes and the mine tab
 * shows the tenant's name.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(LoginActivityTest.class);

    @Test
    public void signsInWithAnSmsCode() throws Exception {
        // Clearing the account makes the mine tab show its login button.
        MayiApplication.getInstance().getAccountManager().setAccount(null);
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        home.get().findViewById(R.id.fl_home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.btn_mine_login).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing home matches the login page coming to the front, and the name check is made only
        // after the later resume.
        home.pause();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) login.findViewById(R.id.my_user_name)).setText("13800000000");
        final TextView getCode = (TextView) login.findViewById(R.id.get_auth_code);
        getCode.performClick();
        backend.waitForRequest("/api/mobile/13800000000/authcode");
        String counting = getCode.getText().toString();
        // After a code request the button text becomes a seconds countdown, so the pattern accepts
        // any number followed by s. The actual text is the failure message.
        assertTrue(counting, counting.matches("\\d+s"));

        ((EditText) login.findViewById(R.id.my_user_pwd)).setText("4821");
        login.findViewById(R.id.btn_login).performClick();
        backend.waitForRequest("/api/users/login");
        // The first recorded login request's body is parsed as JSON, and its mobile and authCode
        // fields must carry exactly what was typed.
        JSONObject sent = new JSONObject(backend.stub().requests("/api/users/login").get(0).body);
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals("4821", sent.getString("authCode"));

        // The page finishes once the login answer has been handled, so waiting for isFinishing
        // puts the account checks after that point.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
        // The user id and ticket come from the stubbed login answer.
        assertEquals(7101L, account.getUserId());
        assertEquals("T-7101", account.getTicket());

        home.resume();
        // The shown name is built from the signed-in account, using the label with the user id
        // from the served data.
        assertEquals("房客7101", ((TextView) home.get().findViewById(R.id.tv_mine_name)).getText().toString());
    }
}
