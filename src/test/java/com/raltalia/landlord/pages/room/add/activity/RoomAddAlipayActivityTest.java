/*
 * Tests fill in RoomAddAlipayActivity's form and tap the right title button. A well-formed account
 * must be posted to /api/account/addAccount, after which the page finishes with RESULT_OK. An
 * account with symbols must show a toast and post nothing. There is no LooperMode annotation here,
 * so the runner's default mode applies, and waitFor polls the main looper until the asynchronous
 * save completes.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landlord adds an Alipay account to be paid to; the account goes to the server and the
 * page closes once it is stored. A malformed account is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAddAlipayActivityTest {

    /**
     * Started before and stopped after each test; the posted body is read back from it.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddAlipayActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to ten seconds, idling the main looper each round so callbacks from the network
     * run, and sleeping 10 ms so the stub's thread can progress. A condition true after three
     * rounds returns after about 30 ms.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, because the loop also ends when time runs out; then
        // the test fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    @Test
    public void aNewAlipayAccountIsStoredOnTheServer() throws Exception {
        final RoomAddAlipayActivity activity = Robolectric.buildActivity(RoomAddAlipayActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_alipay_account)).setText("landlord@example.com");
        ((EditText) activity.findViewById(R.id.et_alipay_name)).setText("张三");
        ((CheckBox) activity.findViewById(R.id.cb_default)).setChecked(true);
        // performClick returns true only when a click listener is set, so this also shows the
        // button is wired.
        assertTrue(activity.findViewById(R.id.tvButnRight).performClick());

        // The page finishes only once the server has stored the account, so finishing is the
        // signal to read the request.
        waitFor(() -> activity.isFinishing());
        JSONObject sent = new JSONObject(backend.requests("/api/account/addAccount").get(0).body);
        assertEquals("alipay", sent.getString("payType"));
        assertEquals("landlord@example.com", sent.getString("bankAccountId"));
        assertEquals("张三", sent.getString("bankAccountName"));
        assertTrue(sent.getBoolean("isDefault"));
        // The user id comes from the account signed in during setUp.
        assertEquals(3003, sent.getLong("userId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anAccountWithSymbolsIsRefused() throws Exception {
        RoomAddAlipayActivity activity = Robolectric.buildActivity(RoomAddAlipayActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_alipay_account)).setText("bad#account");
        ((EditText) activity.findViewById(R.id.et_alipay_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.tvButnRight)).performClick();
        // Idling lets the toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入有效的支付宝账号", ShadowToast.getTextOfLatestToast());
        // The refusal happens before sending: no request was recorded.
        assertTrue(backend.requests("/api/account/addAccount").isEmpty());
    }
}
