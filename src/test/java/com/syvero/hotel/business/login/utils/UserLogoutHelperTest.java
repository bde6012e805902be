/*
 * Checks the sign-out helper against BackendStub replies that each test picks from a subdirectory,
 * either ok or refused. start() must run first in a test, because it creates the backend that
 * tearDown stops and signs in user 5 with token-5. waitFor idles the paused main looper until a
 * condition holds or 10 seconds pass. One test waits for the current user to clear and reads the
 * UserLogout request body; the other captures the callback's outcome in a one-element array.
 */
package com.syvero.hotel.business.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Signing out (the appLogout route's handler) clears the user only once the server has
 * agreed; a refused sign-out keeps the user signed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserLogoutHelperTest {

    private BackendStub backend;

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

    private void start(String data) throws Exception {
        // data names the reply set, ok or refused, beneath the test's resource directory.
        backend = BackendStub.start(new File(getClass().getResource("/backend/UserLogoutHelperTest/" + data).toURI()));
        SyveRoApplication.getInstance().setUser(new user(5, "token-5"));
    }

    @Test
    public void signsOutOnTheServerThenLocally() throws Exception {
        start("ok");
        // The wait covers both the UserLogout round trip and the local sign-out that follows it.
        UserLogoutHelper.logoutWithBundle(RuntimeEnvironment.getApplication(), null);
        waitFor(() -> SyveRoApplication.getInstance().getCurrentUser() == null);
        String body = backend.requests("/bingo/app/UserLogout").get(0).body;
        // The request carries the signed-in user's token, token-5, inside "parameter".
        assertEquals("token-5", JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("userToken").getAsString());
        // The session store is cleared as well as the application's current user.
        assertNull(com.syvero.hotel.business.login.utils.UserSessionStore.getUser());
    }

    @Test
    public void keepsTheUserWhenTheServerRefuses() throws Exception {
        start("refused");
        // A one-element array lets the anonymous callback store a value that the waitFor lambda
        // can read; null means no callback has run yet.
        final String[] error = new String[1];
        UserLogoutHelper.logout(RuntimeEnvironment.getApplication(), new UserLogoutHelper.LogoutCallback() {
            @Override
            public void onSuccess() {
                error[0] = "signed out";
            }

            @Override
            public void onError(com.syvero.base.net.TJError e) {
                error[0] = e.errorMessage;
            }
        });
        waitFor(() -> error[0] != null);
        // The server's message reaches onError unchanged, and user 5 is still the current user
        // afterwards.
        assertEquals("登录已过期", error[0]);
        assertEquals(5, SyveRoApplication.getInstance().getCurrentUser().userID);
    }
}
