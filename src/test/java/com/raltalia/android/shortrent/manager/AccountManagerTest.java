/*
 * Signs an account in and out through the app's AccountManager and checks each step. The listener
 * records "in" and "out" in order. The looper is paused, so each main-thread idle runs the work
 * the account change posted. A second AccountManager built on the same DatabaseHelper reads back
 * what the first one saved. Passing null signs the account out, which also clears the saved
 * ticket.
 */
package com.raltalia.android.shortrent.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in account. Signing in keeps the account (its table and the saved ticket that
 * every request carries) and tells the listeners; a new start finds it again; signing out forgets
 * it and tells the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountManagerTest {

    /**
     * Kept in call order, so the final assert checks both the count and the order of the
     * notifications.
     */
    private final List<String> events = new ArrayList<String>();
    private final AccountManager.AccountManagerListener listener = new AccountManager.AccountManagerListener() {
        @Override
        public void onUserLogedin() {
            events.add("in");
        }

        @Override
        public void onUserLogedout() {
            events.add("out");
        }
    };

    @Test
    public void signingInKeepsTheAccountAcrossStartsAndSigningOutForgetsIt() {
        MayiApplication app = MayiApplication.getInstance();
        AccountManager accounts = app.getAccountManager();
        // The listener is added before the first setAccount, so it hears the sign-in.
        accounts.addListener(listener);

        MayiAccount account = new MayiAccount();
        account.setUserId(7001L);
        account.setTicket("T-7001");
        account.setMobile("13800000000");
        accounts.setAccount(account);
        // With the looper paused, work posted to the main thread runs only when idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("T-7001", SharedPreferencesUtil.getString(app, "ticket"));
        // A new manager on the same database reads the account back, as at a new start.
        AccountManager restarted = new AccountManager(app, app.getDatabaseHelper());
        assertEquals(7001L, restarted.getAccount().getUserId());
        assertEquals("T-7001", restarted.getAccount().getTicket());
        // The mobile set on the account comes back as the last authorized mobile.
        assertEquals("13800000000", restarted.getAccountMiscInfo().getLastAuthorizedMobile());

        accounts.setAccount(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(accounts.getAccount());
        // After sign-out the saved ticket reads as an empty string, not null.
        assertEquals("", SharedPreferencesUtil.getString(app, "ticket"));
        assertNull(new AccountManager(app, app.getDatabaseHelper()).getAccount());
        // Exactly one sign-in and one sign-out, in that order.
        assertEquals(Arrays.asList("in", "out"), events);
    }
}
