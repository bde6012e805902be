/*
 * Signs in a tenant, opens the detail page of order 5001 against the BackendRule stub and pays
 * with WeChat by tapping labels through ScreenViews, waiting after each tap for the request it
 * should send. The activity the pay step starts is captured and built by hand, since Robolectric
 * only records it, and its result text is read.
 */
package com.raltalia.android.shortrent.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Paying an unpaid order with WeChat from its detail page. The app asks the server for the
 * signed pay order and hands it to WeChat; WeChat's answer (cancelled: the pay stand-in never pays)
 * reaches WXPayEntryActivity, which shows that the payment failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(WXPayEntryActivityTest.class);

    @Test
    public void weixinPaymentEndsUnpaidOnThePayResultPage() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_id", 5001L);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail page fills in after its order request returns; the bottom button existing
        // shows the page is ready for the pay tap.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.tv_order_detail_bottom2) != null;
            }
        });

        ScreenViews.tap(detail.getWindow().getDecorView(), "去支付");
        // The app first checks whether the price changed, and the pay-method dialog follows that
        // answer, so the test waits for it before tapping.
        backend.waitForRequest("/api/order/checkModifyPrice");
        ScreenViews.tapInDialog("微信支付");
        backend.waitForRequest("/api/order/5001/paysign");
        // The pay type travels in the query string, not the body.
        assertTrue(backend.stub().requests("/api/order/5001/paysign").get(0).query.contains("payType=weixin"));

        // Building WXPayEntryActivity from this captured intent carries WeChat's answer into it.
        Intent toWeixin = shadowOf(detail).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toWeixin.getComponent().getClassName());
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, toWeixin).setup().get();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }
}
