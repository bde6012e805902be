/*
 * Checks the account page against a stub backend, with a signed-in user and a cached user record
 * set up before each test. The main test walks the number-change path. The account page shows the
 * name and masked number, and its number row opens ChangeMobileActivity, whose button opens
 * VerifyMobileActivity. There, asking for a code and entering it sends the check; the screen then
 * finishes and starts BindNewMobileActivity. Each screen is built from the intent the previous one
 * started, read from its shadow. Another test uses a tall screen and waits for a notification
 * switch label. The last one reaches the page through its route with AppHost and taps the number
 * row.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.activity.BindNewMobileActivity;
import com.syvero.hotel.business.login.activity.ChangeMobileActivity;
import com.syvero.hotel.business.login.activity.VerifyMobileActivity;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import devhost.AppHost;
import unnamed.AppRuntimeFlags;

/**
 * The account page shows the signed-in user's name and masked number, and
 * changing the number starts by proving the current one with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSecurityActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/AccountSecurityActivityTest").toURI()));
        // The user is set on the application and the profile is put in the runtime flag cache
        // under UserInfoCache, both before any activity is built.
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
        UserInfo info = new UserInfo();
        info.userID = 77;
        info.userName = "traveller77";
        // An 11-digit number whose masked form keeps the first 3 and the last 4 digits:
        // 13912345678 becomes 139****5678.
        info.mobile = "13912345678";
        info.countryCode = "86";
        AppRuntimeFlags.put(EnumConfigType.UserInfoCache, info);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each round idles the paused looper fully, rather than by a fixed time step, and sleeps
     * briefly, for up to ten seconds.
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
    public void showsTheAccountAndChangesTheNumberAfterProvingTheCurrentOne() throws Exception {
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class)).setup().get();
        assertEquals("traveller77", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
        // The account page shows the cached user name and the masked number.
        assertEquals("139****5678", ((TextView) account.findViewById(R.id.tv_phone_number)).getText().toString());

        account.findViewById(R.id.rl_phone_number).performClick();
        Intent change = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangeMobileActivity.class.getName(), change.getComponent().getClassName());
        ChangeMobileActivity changeScreen = Robolectric.buildActivity(ChangeMobileActivity.class, change).setup().get();
        // The change screen puts a label line and the country code 86 in front of the same masked
        // number.
        assertEquals("当前绑定手机号\n+86 139****5678",
                ((TextView) changeScreen.findViewById(R.id.tv_current_mobile)).getText().toString());

        changeScreen.findViewById(R.id.btn_change_mobile).performClick();
        Intent verify = shadowOf(changeScreen).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
        VerifyMobileActivity verifyScreen = Robolectric.buildActivity(VerifyMobileActivity.class, verify).setup().get();
        // Asking for a code goes to the stub, and the toast confirming the code was sent signals
        // that the answer came back.
        verifyScreen.findViewById(R.id.tv_get_verify_code_and_timer).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) verifyScreen.findViewById(R.id.et_code)).setText("2468");
        // After the typed code 2468 is submitted, the screen finishing marks the end of the check.
        verifyScreen.findViewById(R.id.button_verify).performClick();
        waitFor(() -> verifyScreen.isFinishing());
        // The check request carries the typed code and the SMS token under "parameter".
        String check = backend.requests("/bingo/app/checksmscaptchaformobilechange").get(0).body;
        assertEquals("2468", JsonParser.parseString(check).getAsJsonObject().getAsJsonObject("parameter").get("smsCode").getAsString());
        assertEquals("current-sms-token", JsonParser.parseString(check).getAsJsonObject().getAsJsonObject("parameter").get("smsToken").getAsString());
        Intent bindNew = shadowOf(verifyScreen).getNextStartedActivity();
        assertEquals(BindNewMobileActivity.class.getName(), bindNew.getComponent().getClassName());
        // The next screen gets a different token, flow-token-7, under checkedSmsToken, and not the
        // SMS token sent with the check.
        assertEquals("flow-token-7", bindNew.getStringExtra("checkedSmsToken"));
    }

    /**
     * The h1000dp qualifier gives a tall screen, so rows further down the page are on screen.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void showsTheAccountsNotificationSwitches() throws Exception {
        AccountSecurityActivity account = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSecurityActivity.class)).setup().get();
        waitFor(() -> ScreenViews.withText(account.getWindow().getDecorView(), "订单消息通知") != null);
    }

    @Test
    public void theRoutedAccountPageShowsItsRowsUnderTheHeaderAndATapOnTheNumberOpensItsScreen() throws Exception {
        // The page is reached through its route as a VIEW intent rather than built directly, and
        // the activity reached must be the account page.
        Activity account = AppHost.runFor(new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://accountsAndSecurity")), Duration.ofSeconds(1));
        assertEquals(AccountSecurityActivity.class, account.getClass());
        View row = account.findViewById(R.id.rl_phone_number);
        // A height of at least 40 px shows the row is laid out under the header rather than
        // collapsed, and the failure message reports the actual height.
        assertTrue("the number row is " + row.getHeight() + " px high", row.getHeight() >= 40);
        // The number row is itself a TextView, labelled with the number title, and tapping it
        // starts ChangeMobileActivity.
        assertEquals("手机号", ((TextView) row).getText().toString());

        ScreenViews.touch(row);
        assertEquals(ChangeMobileActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
