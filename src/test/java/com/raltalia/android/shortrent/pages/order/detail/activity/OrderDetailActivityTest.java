package com.raltalia.android.shortrent.pages.order.detail.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.P01Backend;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * P04.3: the order detail page loads the order and shows its state, its room and its stay.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public P01Backend backend = new P01Backend(OrderDetailActivityTest.class);

    @Test
    public void showsTheLoadedOrder() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("order_id", 5001L);
        final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        P01Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_order_common_room_title) != null;
            }
        });

        assertEquals("待支付", text(activity, R.id.tv_order_common_order_states));
        assertEquals("请在30分钟内完成支付", text(activity, R.id.tv_order_common_order_states_desc));
        assertEquals("西湖边两居室", text(activity, R.id.tv_order_common_room_title));
        assertEquals("2晚", text(activity, R.id.tv_check_count));
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
