/*
 * Opens the tenant home, switches to its order tab, and checks that the orders served for the
 * signed-in user appear along with their states. It then checks that tapping one order starts the
 * detail page with that order's id. The test waits for one title to appear first, so the checks
 * that follow do not run before the list is filled.
 */
package com.raltalia.android.shortrent.pages.orderlist.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The order tab of the tenant home lists the signed-in user's orders with their state; a
 * tapped order opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule(OrderListFragmentTest.class);

    @Test
    public void listsTheOrdersAndOpensTheTappedOne() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.fl_home_tab_order).performClick();
        // 1001 is the test tenant's user id, the same id the favourites test finds in its list
        // request.
        backend.waitForRequest("/api/user/1001/orders");
        final View root = home.getWindow().getDecorView();
        // The answer is applied only after the request, so the test waits until a title is on the
        // screen before checking the rest.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ScreenViews.withText(root, "鼓浪屿海景房") != null;
            }
        });
        assertNotNull(ScreenViews.withText(root, "西湖边两居室"));
        assertNotNull(ScreenViews.withText(root, "待支付"));
        assertNotNull(ScreenViews.withText(root, "已完成"));

        // tapRow clicks the list row that holds this title. That must start the detail page with
        // the row's order id; 5002 is never set by the test.
        ScreenViews.tapRow((ListView) root.findViewById(R.id.lv_pull_refresh), "鼓浪屿海景房");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5002L, opened.getLongExtra("order_id", 0));
    }
}
