/*
 * Signs in as user 2002 and opens the order list for user 1001, with the stub answering
 * im/orderlist. After the tracked requests settle, it searches the window for order titles and
 * checks the request body. shows() walks the view tree depth first and matches any TextView whose
 * whole text equals the string, visible or not.
 */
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
import com.raltalia.common.network.EngineRequests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendStub;

/**
 * From the chat input bar the landlord opens the orders of the tenant he chats with; the
 * list comes from im/orderlist for that tenant.
 */
@RunWith(RobolectricTestRunner.class)
public class IMOrderListActivityTest {

    private BackendStub backend;
    private EngineRequests requests;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/IMOrderListActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(2002);
        account.setTicket("T-2");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // Tracking starts after sign-in here, so requests made during sign-in are not waited on.
        requests = EngineRequests.track();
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

    @Test
    public void theTenantsOrdersAreListed() throws Exception {
        // The user id is a long extra, and the body check below expects the same 1001.
        Intent intent = new Intent(MayiApplication.getContext(), IMOrderListActivity.class).putExtra("userId", 1001L);
        final IMOrderListActivity activity = Robolectric.buildActivity(IMOrderListActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();

        // The list fills only after the stub's answer arrives, so settle comes before the first
        // search.
        requests.settle();
        assertTrue(shows(root, "西湖边两居室"));
        // each row is tall: scroll to the second order
        ListView list = (ListView) activity.findViewById(R.id.lv_pull_refresh);
        // Moving the selection makes the list bind rows further down, so the second title becomes
        // a child view that shows() can reach.
        list.setSelection(2);
        requests.settle();
        assertTrue(shows(root, "灵隐寺旁小院"));

        // The match is exact, so only a TextView whose whole text is this label passes.
        assertTrue(shows(root, "订单"));
        // The first recorded request body is JSON, and the tenant id must travel in it as userId.
        JSONObject asked = new JSONObject(backend.requests("/api/im/orderlist").get(0).body);
        assertEquals(1001, asked.getLong("userId"));
    }
}
