/*
 * Checks two screens shown after a booking: the waiting screen and the failure screen. The first
 * test builds the waiting screen from an order passed as a JSON string extra. It reads the fields
 * shown on screen, then taps the detail area and inspects the intent that tap starts. The second
 * test passes the failure message through a Bundle and checks only the text shown.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After booking, the waiting screen shows the order and the landlord's steps and opens the
 * order's detail; a booking that failed shows the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitConfirmTest {

    @Test
    public void showsTheOrderWaitingForConfirmationAndOpensItsDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitConfirm.class);
        // The order travels as raw JSON under the "order" key, so these keys must match what
        // WaitConfirm parses; the list under OrderConfirmMessageList feeds the needToDo text.
        intent.putExtra("order", "{\"orderID\":9001,\"orderNumber\":\"SY20260501\",\"unitID\":5188,"
                + "\"unitName\":\"Sea View Loft\",\"OrderConfirmMessageList\":[\"房东将在30分钟内确认\",\"确认后短信通知\"]}");
        WaitConfirm screen = Robolectric.buildActivity(WaitConfirm.class, intent).setup().get();

        assertEquals("Sea View Loft", ((TextView) screen.findViewById(R.id.unit_name)).getText().toString());
        assertEquals("SY20260501", ((TextView) screen.findViewById(R.id.order_number)).getText().toString());
        // The confirm messages are expected joined by a single newline in list order, with no
        // trailing newline.
        assertEquals("房东将在30分钟内确认\n确认后短信通知", ((TextView) screen.findViewById(R.id.needToDo)).getText().toString());

        screen.findViewById(R.id.order_detail_container).performClick();
        // getNextStartedActivity returns the intent the click started; it would be null if the tap
        // started nothing, and the next line would then throw.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // orderID 9001 from the JSON must reach the detail screen as a long extra named "orderid";
        // the default 0 makes a missing extra fail the check.
        assertEquals(9001L, detail.getLongExtra("orderid", 0));
    }

    @Test
    public void aFailedBookingShowsWhy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFailed.class);
        Bundle bundle = new Bundle();
        // Only "msg" is asserted below; "unitid" is put in so the screen gets the extras it reads
        // on start.
        bundle.putString("msg", "该房源所选日期已被预订");
        bundle.putLong("unitid", 5188L);
        intent.putExtras(bundle);
        OrderFailed screen = Robolectric.buildActivity(OrderFailed.class, intent).setup().get();

        assertEquals("该房源所选日期已被预订", ((TextView) screen.findViewById(R.id.info)).getText().toString());
    }
}
