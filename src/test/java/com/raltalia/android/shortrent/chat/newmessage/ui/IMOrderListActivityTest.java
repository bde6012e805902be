package com.raltalia.android.shortrent.chat.newmessage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * P07.7: from the chat input bar the landlord opens the orders of the tenant he chats with; the
 * list comes from im/orderlist for that tenant.
 */
@RunWith(RobolectricTestRunner.class)
public class IMOrderListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/IMOrderListActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(2002);
        account.setTicket("T-2");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
    public void theTenantsOrdersAreListed() throws Exception {
        Intent intent = new Intent(MayiApplication.getContext(), IMOrderListActivity.class).putExtra("userId", 1001L);
        final IMOrderListActivity activity = Robolectric.buildActivity(IMOrderListActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();

        waitFor(() -> shows(root, "西湖边两居室"));
        // each row is tall: scroll to the second order
        ListView list = (ListView) activity.findViewById(R.id.lv_pull_refresh);
        list.setSelection(2);
        waitFor(() -> shows(root, "灵隐寺旁小院"));

        assertTrue(shows(root, "订单"));
        JSONObject asked = new JSONObject(backend.requests("/api/im/orderlist").get(0).body);
        assertEquals(1001, asked.getLong("userId"));
    }
}
