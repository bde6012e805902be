/*
 * The first test opens the guest list of order 5001, waits for the served guests to show, picks
 * one and taps the list's auth button. It checks the name and id card sent to start the identity
 * check, then waits for the failure toast. The second test opens the result page as if a check had
 * passed and checks that it asks for the door password and shows it.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The smart-lock check-in. The tenant picks a guest of the order and asks for the identity
 * check: the server prepares it, and the check (the credit service stand-in, which never passes
 * anyone) ends cancelled, which the page reports. Once a check has passed, the result page shows
 * the door password that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCheckinPersonListActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SelectCheckinPersonListActivityTest.class);

    @Test
    public void identityCheckOfThePickedGuestEndsCancelled() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCheckinPersonListActivity.class);
        // Here orderId is a String extra, not a long as on the other order pages, and it appears
        // as is in the request paths.
        intent.putExtra("orderId", "5001");
        final SelectCheckinPersonListActivity activity = Robolectric.buildActivity(SelectCheckinPersonListActivity.class, intent).setup().get();
        backend.waitForRequest("/api/order/5001/getIdCardList");
        // The waitFor below waits for a row of the list showing 李入住, since the rows only fill once
        // the guest list request has answered.
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenViews.withText(list, "李入住") != null;
            }
        });

        // tapRow clicks the row through performItemClick with its adapter position (first visible
        // position plus child index), so the list's item listener records the pick.
        ScreenViews.tapRow(list, "李入住");
        // the auth button of the list's foot (each row carries one of its own too)
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_auth).performClick();
        backend.waitForRequest("/api/order/5001/zmidentify/initialize");
        JSONObject sent = new JSONObject(backend.stub().requests("/api/order/5001/zmidentify/initialize").get(0).body);
        assertEquals("李入住", sent.getString("realname"));
        // The body carries the picked guest's real name and id card as served by the list request.
        // This shows the footer button acts on the picked row.
        assertEquals("110101199003071234", sent.getString("idcard"));
        // The toast comes after the check ends, so its presence, not its text, is the wait
        // condition.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("芝麻验证失败"));
    }

    @Test
    public void passedCheckShowsTheDoorPassword() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthSuccessOrFailedActivity.class);
        intent.putExtra("orderId", "5001");
        intent.putExtra("bizNo", "ZM-5001");
        // authState 1 stands for a passed check on this page, and it is sent on as identifyState
        // "1" in the password request.
        intent.putExtra("authState", 1);
        final AuthSuccessOrFailedActivity activity = Robolectric.buildActivity(AuthSuccessOrFailedActivity.class, intent).setup().get();
        backend.waitForRequest("/api/order/5001/getSmartLockPassword");
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The password block is hidden until the answer arrives, so its visibility is the
                // readiness check before reading the password.
                return activity.findViewById(R.id.ll_success_password).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("246810", ((TextView) activity.findViewById(R.id.tv_password)).getText().toString());
        assertEquals("1", new JSONObject(backend.stub().requests("/api/order/5001/getSmartLockPassword").get(0).body).getString("identifyState"));
    }
}
