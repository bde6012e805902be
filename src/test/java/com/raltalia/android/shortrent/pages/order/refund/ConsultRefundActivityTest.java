/*
 * The first test builds the refund page from the order's allowances and picks a reason in one
 * dialog and confirms it in another. It enters an amount and confirms the commit. It then checks
 * the request body, the toast and the started progress page, and builds that page to check the
 * served state and amount. The second test rotates the progress page after its load and checks
 * that the state shows again.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundInfo;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Asking for a refund. The order page hands over what the order allows; the tenant picks a
 * reason, names the amount and confirms the breakdown: the request goes to the server in fen, and
 * the refund progress page follows with the served state of the refund.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultRefundActivityTest {

    /**
     * Gson parses this into the GetRefundInfo extra. Reason ids 3 and 4 are what reasonId can
     * carry, and 60000 as couldBackAmount is in the same fen unit as applyAmount.
     */
    static final String REFUND_INFO = "{\"refundType\": 2, \"maxRefund\": 60000, \"minRefund\": 0, \"couldBackAmount\": 60000,"
            + " \"reasonList\": [{\"id\": 3, \"name\": \"行程有变\"}, {\"id\": 4, \"name\": \"房源与描述不符\"}], \"descList\": []}";

    @Rule
    public BackendRule backend = new BackendRule(ConsultRefundActivityTest.class);

    @Test
    public void sendsTheRefundAndOpensItsProgress() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultRefundActivity.class);
        intent.putExtra("orderId", 5001L);
        intent.putExtra("getRefundInfo", new Gson().fromJson(REFUND_INFO, GetRefundInfo.class));
        ConsultRefundActivity activity = Robolectric.buildActivity(ConsultRefundActivity.class, intent).setup().get();

        activity.findViewById(R.id.ll_refund_reason).performClick();
        // Tapping the reason row opens a dialog whose first ListView holds the reasons. Position 1
        // with id 1 is the second child, 房源与描述不符, whose reason id 4 is checked in the body below.
        ListView reasons = (ListView) ScreenViews.firstOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ScreenViews.tapInDialog("确定");
        assertEquals("房源与描述不符", ((TextView) activity.findViewById(R.id.tv_refund_reason)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_refund_amount)).setText("300.5");
        // The commit tap comes right after the dialog tap, so the test waits the half second out
        // first.
        ScreenViews.pauseBetweenTaps();
        activity.findViewById(R.id.ll_commit).performClick();
        ScreenViews.tapInDialog("确认");
        backend.waitForRequest("/api/order/commitRefund");

        JSONObject sent = new JSONObject(backend.stub().requests("/api/order/commitRefund").get(0).body);
        assertEquals("5001", sent.getString("orderId"));
        // The amount is typed in yuan and sent in fen. 300.5 times 100 gives 30050, and the body
        // carries it as text.
        assertEquals("30050", sent.getString("applyAmount"));
        assertEquals("4", sent.getString("reasonId"));
        assertEquals("退款申请已提交，请等待房东处理", ShadowToast.getTextOfLatestToast());
        // The progress page is started after the toast. Advancing the main looper clock by one
        // second runs anything posted with a delay up to that, before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("orderId", 0));

        // the progress page asks for the order's refund and shows where it stands
        RefundDetailActivity progress = Robolectric.buildActivity(RefundDetailActivity.class, next).setup().get();
        // The progress page is built from the intent the refund page started, so its orderId extra
        // is the long 5001 that the request body repeats.
        backend.waitForRequest("/api/order/getRefundDetailInfo");
        assertEquals("5001", new JSONObject(backend.stub().requests("/api/order/getRefundDetailInfo").get(0).body).getString("orderId"));
        TextView state = (TextView) progress.findViewById(R.id.tv_refund_state);
        assertEquals("等待房东处理", state.getText().toString());
        assertTrue(state.isShown());
        // The amount is shown back in yuan, as the ¥300.5 the tenant typed.
        assertEquals("¥300.5", ((TextView) progress.findViewById(R.id.tv_refundAmont)).getText().toString());
        assertTrue(ScreenViews.withText(progress.findViewById(R.id.layout_detail_bottom), "取消申请").isShown());
    }

    @Test
    public void theRefundProgressOutlivesARotation() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class);
        intent.putExtra("orderId", 5001L);
        // The controller is kept rather than the activity, because recreate() replaces the
        // activity and get() then returns the new one.
        ActivityController<RefundDetailActivity> controller = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup();
        backend.waitForRequest("/api/order/getRefundDetailInfo");

        controller.recreate();
        final RefundDetailActivity progress = controller.get();
        // Both checks are needed. The recreated page may not have its state view yet, or may have
        // it hidden until the refund is shown again.
        BackendRule.waitFor(() -> progress.findViewById(R.id.tv_refund_state) != null
                && progress.findViewById(R.id.tv_refund_state).isShown());
        assertEquals("等待房东处理", ((TextView) progress.findViewById(R.id.tv_refund_state)).getText().toString());
    }
}
