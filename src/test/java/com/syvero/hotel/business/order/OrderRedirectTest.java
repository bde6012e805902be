/*
 * Checks that OrderRedirect, started with an order id while a user is cached, asks the stub
 * backend whether that user's mobile number is blacklisted and then starts PayOnline with the
 * answer as a boolean extra. The main looper is paused, so the test polls: it idles the looper and
 * sleeps until a started activity appears or ten seconds pass.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import backend.BackendStub;
import unnamed.AppRuntimeFlags;

/** An unpaid order goes on to PayOnline, which learns whether the signed-in user is on the blacklist. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderRedirectTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub backend answering from the OrderRedirectTest resource
        // folder; tearDown stops it so the next test starts clean.
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderRedirectTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aBlacklistedUserIsPassedOnToPaymentAsSuch() throws Exception {
        UserInfo info = new UserInfo();
        info.mobile = "13912345678";
        // The signed-in user is read from the runtime flags cache, and its mobile number is what
        // the blacklist request must carry.
        AppRuntimeFlags.put(EnumConfigType.UserInfoCache, info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderRedirect.class).putExtra("orderid", 9001L);
        OrderRedirect screen = Robolectric.buildActivity(OrderRedirect.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getNextStartedActivity takes the intent that peek only looked at; if the wait ran out
        // this is null and the class-name check fails.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayOnline.class.getName(), pay.getComponent().getClassName());
        assertTrue(backend.requests("/CheckBlackList").get(0).body.contains("13912345678"));
        assertTrue(pay.getBooleanExtra("extra_is_user_in_black_list", false));
    }
}
