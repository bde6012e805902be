/*
 * Each test opens the order detail page as a tenant for an order id whose served order differs: a
 * pending one, one with a balance and deposit due, and a zero-amount one. The first reads the
 * loaded state texts. The other two tap the page's pay buttons, take the started intent, build the
 * next activity from it and check what that page shows and where it leads. The helpers find
 * visible text by walking the view tree.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.person.checkin.OnlinePaymentBalanceActivity;
import com.raltalia.android.shortrent.pages.person.checkin.OrderPayStatesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The order detail page loads the order and shows its state, its room and its stay; its
 * buttons pay.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(OrderDetailActivityTest.class);

    @Test
    public void showsTheLoadedOrder() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_id", 5001L);
        final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The room title view is the sign that the order has loaded, so the state texts are read
        // only after it appears.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_order_common_room_title) != null;
            }
        });

        assertEquals("待支付", text(activity, R.id.tv_order_common_order_states));
        assertEquals("请在30分钟内完成支付", text(activity, R.id.tv_order_common_order_states_desc));
        assertEquals("西湖边两居室", text(activity, R.id.tv_order_common_room_title));
        // 2晚 is the number of nights, as the page formats it from the served order.
        assertEquals("2晚", text(activity, R.id.tv_check_count));
    }

    /** The order's "pay the balance and deposit" button opens their page with the items due. */
    @Test
    public void theBalanceAndDepositPageListsTheItemsDue() throws Exception {
        // open() returns only once a shown view reads 支付余款和押金, so the button below belongs to a
        // loaded order. Order 5002 is the one with items still due.
        OrderDetailActivity detail = open(5002L, "支付余款和押金");
        detail.findViewById(R.id.rl_order_detail_bottom3).performClick();
        Intent toBalance = shadowOf(detail).getNextStartedActivity();
        assertEquals(5002L, toBalance.getLongExtra("orderID", 0));
        // The balance page is built from the very intent the detail page started, so it gets the
        // orderID extra checked above.
        final OnlinePaymentBalanceActivity balance = Robolectric.buildActivity(OnlinePaymentBalanceActivity.class, toBalance).setup().get();
        final TextView total = (TextView) balance.findViewById(R.id.tv_total);
        // The total starts empty and is filled once the items due have loaded. An empty text means
        // not loaded yet.
        BackendRule.waitFor(() -> total.getText().length() > 0);

        assertTrue(find(balance.findViewById(R.id.has_payment_layout), "房费").isShown());
        assertEquals("已选2项，共", text(balance, R.id.tv_selected));
        assertEquals("¥700", total.getText().toString());
        // Both items start selected, with a total of ¥700. Tapping the deposit row (the label's
        // parent takes the click) leaves one item at ¥400, so the deposit was ¥300. The pay button
        // stays shown.
        View deposit = find(balance.findViewById(R.id.need_payment_layout), "押金");
        ((View) deposit.getParent()).performClick();
        assertEquals("已选1项，共", text(balance, R.id.tv_selected));
        assertEquals("¥400", total.getText().toString());
        assertTrue(balance.findViewById(R.id.btn_immediately_pay).isShown());
    }

    /** A zero-amount order paid with a coupon shows the pay result, which leads on to the balance page. */
    @Test
    public void aCouponPaymentShowsThePayResult() throws Exception {
        OrderDetailActivity detail = open(5003L, "去支付");
        detail.findViewById(R.id.rl_order_detail_bottom2).performClick();
        // The pay button opens a sheet of payment methods as a dialog, and 优惠券支付 is picked from
        // its decor view.
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "优惠券支付").performClick();
        BackendRule.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toResult = shadowOf(detail).getNextStartedActivity();
        // Order 5003 owes nothing, so the coupon payment asks the pay-sign endpoint with
        // payType=zeropay in its query, and no outside payment is started.
        assertTrue(backend.stub().requests("/api/order/5003/paysign").get(0).query.contains("payType=zeropay"));

        final OrderPayStatesActivity result = Robolectric.buildActivity(OrderPayStatesActivity.class, toResult).setup().get();
        // The state text is empty until the result has loaded, so its length is the readiness
        // check.
        BackendRule.waitFor(() -> text(result, R.id.tv_pay_state).length() > 0);
        assertTrue(result.findViewById(R.id.tv_pay_state).isShown());
        assertEquals("支付成功，待确认", text(result, R.id.tv_pay_state));
        assertTrue(result.findViewById(R.id.tv_pay_desc).isShown());
        assertTrue(result.findViewById(R.id.tv_online_payment_title).isShown());
        assertEquals("在线支付余款和押金", text(result, R.id.tv_online_payment_title));
        // From the result, the online payment row leads on to the balance page for the same order.
        result.findViewById(R.id.online_payment_balance_layout).performClick();
        Intent toBalance = shadowOf(result).getNextStartedActivity();
        assertEquals(OnlinePaymentBalanceActivity.class.getName(), toBalance.getComponent().getClassName());
        assertEquals(5003L, toBalance.getLongExtra("orderID", 0));
    }

    /**
     * Signs in a tenant, opens the detail page for orderId and waits until a shown view has
     * exactly the button text, so the caller only taps buttons of a loaded order.
     */
    private static OrderDetailActivity open(long orderId, final String button) throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The lambda reads activity, so activity is declared final.
        BackendRule.waitFor(() -> find(activity.getWindow().getDecorView(), button) != null);
        return activity;
    }

    /**
     * Unlike ScreenViews.withText, the text must match without trimming and the view must be
     * shown. A hidden copy of the text is skipped, and the walk goes on to a shown one later in
     * the tree.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
