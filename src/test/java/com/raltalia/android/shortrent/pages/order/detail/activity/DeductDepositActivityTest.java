/*
 * Opens the deposit deduction page for order 5001 as a signed-in tenant, waits for the page's
 * deposit request and for its answer to reach the screen, and checks the title and the three
 * amounts. It then goes through the two confirmations, checks that the confirm request names the
 * order, and waits for the page to finish with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.util.concurrent.Callable;

/**
 * Answering a landlord's request to keep part of the deposit. The page shows the deposit
 * paid, the amount asked for, what comes back and why; the tenant confirms twice, the answer goes
 * to the server, and the page closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class DeductDepositActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(DeductDepositActivityTest.class);

    @Test
    public void showsTheDeductionAndConfirmsIt() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeductDepositActivity.class);
        intent.putExtra("orderId", 5001L);
        final DeductDepositActivity activity = Robolectric.buildActivity(DeductDepositActivity.class, intent).setup().get();
        backend.waitForRequest("/api/deposit/abnormalDeposit");
        // The amounts are read only once the reason text shows, as a sign that the answer has been
        // bound. The figures are consistent: ¥500 paid less ¥120 kept leaves ¥380 to come back.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "损坏床单一条".equals(text(activity, R.id.tv_reason));
            }
        });
        assertEquals("确认扣押金详情", text(activity, R.id.tv_navigation_title));
        assertEquals("¥500", text(activity, R.id.tv_pay_deposit));
        assertEquals("¥120", text(activity, R.id.tv_kou_deposit));
        assertEquals("¥380", text(activity, R.id.tv_reback_deposit));

        // The first confirmation is the bottom button. It opens a dialog whose 确认 row is the
        // second confirmation, and only after that is the confirm request awaited.
        activity.findViewById(R.id.btn_order_detail_bottom2).performClick();
        ScreenViews.tapInDialog("确认");
        backend.waitForRequest("/api/deposit/confirmDeduct");
        // The extra was the long 5001; getString turns the body's value into the text "5001",
        // whatever its JSON type.
        assertEquals("5001", new JSONObject(backend.stub().requests("/api/deposit/confirmDeduct").get(0).body).getString("orderId"));
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if it is
     * not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
