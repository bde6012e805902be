/*
 * Drives the login-related bridge calls against a browser opened through BrowserPage. The app's
 * user is cleared before and after each test so no test sees another's login. Where a call opens
 * LoginMobileActivity, the test sets the user the login screen would produce, then
 * loginScreenCloses delivers the screen's result. The last script is checked for the callback id,
 * result code and user fields. appReLogin is checked through a listener registered with
 * EventBusHelper instead.
 */
package com.syvero.hy.browser.oldplugin.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.model.user;
import com.syvero.hy.browser.BrowserPage;
import com.syvero.project.modle.AppInsntance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;

/** The page asks for the login state, shows the login screen, asks for a new login. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateBridgeTest {

    private BrowserPage page;

    @Before
    public void setUp() {
        AppInsntance.getInstance().setUser(null);
        page = BrowserPage.open("https://m.example.test/h5/coupon");
    }

    @After
    public void tearDown() {
        AppInsntance.getInstance().setUser(null);
    }

    private String script() {
        return page.lastScript();
    }

    /** What comes back when the login screen that the page asked for closes. */
    private void loginScreenCloses(int requestCode, int resultCode) {
        // The next start-for-result must be the login screen with the given request code; its
        // result is then delivered with a null data intent, and the looper is idled so the answer
        // script gets evaluated.
        ShadowActivity.IntentForResult asked = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(LoginMobileActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        shadowOf(page.activity).receiveResult(asked.intent, resultCode, null);
        BrowserPage.idle();
    }

    @Test
    public void showLoginOpensTheLoginScreenAndHandsBackTheUser() {
        page.calls("ShowLogin", "cb_1", null);
        // The user must be in place before loginScreenCloses delivers the result, because the
        // answer script is checked right after that delivery.
        AppInsntance.getInstance().setUser(new user(1001, "token-1001"));
        loginScreenCloses(16, Activity.RESULT_OK);
        assertTrue(script(), script().contains("WebViewJavascriptBridge[\"cb_1\"]"));
        assertTrue(script(), script().contains("\"action\":\"ShowLogin\"") && script().contains("\"result\":0"));
        assertTrue(script(), script().contains("\"userId\":1001") && script().contains("\"userToken\":\"token-1001\""));
    }

    @Test
    public void showLoginLeftWithoutLoggingInAnswersNotLoggedIn() {
        page.calls("ShowLogin", "cb_2", null);
        // A cancelled login screen with no user set is expected to answer result -2 instead of 0.
        loginScreenCloses(16, Activity.RESULT_CANCELED);
        assertTrue(script(), script().contains("\"cb_2\"") && script().contains("\"result\":-2"));
    }

    @Test
    public void isLoginHandsTheLoggedInUser() {
        AppInsntance.getInstance().setUser(new user(1002, "token-1002"));
        page.calls("IsLogin", "cb_3", null);
        assertTrue(script(), script().contains("\"cb_3\"") && script().contains("\"result\":0"));
        assertTrue(script(), script().contains("\"userId\":1002"));
    }

    @Test
    public void appLoginAsksTheLoginScreenWhenNobodyIsLoggedIn() {
        page.calls("app.login", "cb_5", "{\"action\":1}");
        // With nobody logged in, action 1 is expected to answer with 10006, while action 2 opens
        // the login screen with request code 32.
        assertTrue(script(), script().contains("\"cb_5\"") && script().contains("10006"));

        page.calls("app.login", "cb_6", "{\"action\":2}");
        AppInsntance.getInstance().setUser(new user(1003, "token-1003"));
        loginScreenCloses(32, Activity.RESULT_OK);
        assertTrue(script(), script().contains("\"cb_6\"") && script().contains("\"userId\":1003"));
    }

    @Test
    public void appLoginRefusesIncompleteUserInfoAndUnknownActions() {
        // A userId without the rest of the user info is expected to give 10003, and an action
        // value the bridge does not handle to give 10002.
        page.calls("app.login", "cb_7", "{\"action\":4,\"userId\":\"1004\"}");
        assertTrue(script(), script().contains("\"cb_7\"") && script().contains("10003"));
        page.calls("app.login", "cb_8", "{\"action\":9}");
        assertTrue(script(), script().contains("\"cb_8\"") && script().contains("10002"));
    }

    /** Hears the app's messages as a screen of the app does. */
    public static class Listener {
        final List<Integer> types = new ArrayList<>();

        public void onEvent(EventBusHelper.EventMessage message) {
            // Records each message type it is handed, in arrival order.
            types.add(message.getType());
        }
    }

    @Test
    public void reLoginTellsTheAppToLogInAgain() {
        Listener listener = new Listener();
        EventBusHelper.register(listener);
        try {
            page.calls("appReLogin", "cb_4", null);
        } finally {
            // Unregistering in finally keeps the listener from receiving later messages even when
            // the call throws, so the assertion below sees only messages delivered during the
            // call.
            EventBusHelper.unregister(listener);
        }
        assertTrue(listener.types.toString(), listener.types.contains(100));
    }
}
