/*
 * Opens the refund rule editor as the web page would, with a source marker and a rule id as
 * extras, against a recording HTTP stub under Robolectric. The screen fills its rule name and
 * terms from the stub. The right navigation action asks for confirmation in a dialog, and
 * confirming posts the rule and finishes the screen.
 */
package com.raltalia.landlord.pages.room.refundrules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The refund rule of all the landlord's rooms, opened from the web page: the rules come
 * from the server, the chosen one shows its terms, and saving sends it for every room.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundRulesDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RefundRulesDetailActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theChosenRuleIsSavedForAllRooms() throws Exception {
        Intent intent = new Intent(MayiApplication.getContext(), RefundRulesDetailActivity.class)
                .putExtra("from", "wap").putExtra("id", 1014);
        final RefundRulesDetailActivity activity = Robolectric.buildActivity(RefundRulesDetailActivity.class, intent).setup().get();
        final TextView rule = (TextView) activity.findViewById(R.id.tv_refund_rules);
        // The rule name arrives from the stub, so it is waited for, and the terms are read only
        // after it shows.
        waitFor(() -> "严格".equals(rule.getText().toString()));
        assertEquals("入住前7天12点前取消", ((TextView) activity.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("扣除全部房费", ((TextView) activity.findViewById(R.id.tv_desc2)).getText().toString());

        activity.findViewById(R.id.tv_navigation_right).performClick();
        // Idling shows the confirmation dialog so it can be fetched as the latest one and its
        // right button pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mayi_dialog_bt_right).performClick();

        waitFor(() -> activity.isFinishing());
        // The rule id sent is the 1014 that came in as the id extra.
        JSONObject sent = new JSONObject(backend.requests("/api/room/updateRefundRule").get(0).body);
        assertEquals(1014, sent.getInt("ruleId"));
    }
}
