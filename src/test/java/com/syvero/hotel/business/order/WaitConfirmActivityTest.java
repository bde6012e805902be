/*
 * Calls WaitConfirmActivity.startMe with an order and a notice text, takes the intent it started
 * from the application, and builds the activity from that intent. The screen must show the waiting
 * status line, the unit name and the given notice. Tapping the order detail panel must start
 * OrderDetailActivity1 with the order id as a long and finish the page.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A booking that the landlord still has to confirm shows so after paying, and its order
 * opens from there (in the new order page when the order says so).
 */
@RunWith(RobolectricTestRunner.class)
public class WaitConfirmActivityTest {

    @Test
    public void aBookingAwaitingTheLandlordShowsSoAndOpensItsOrder() {
        Application app = RuntimeEnvironment.getApplication();
        orderInfo order = new orderInfo();
        order.orderID = 9001;
        order.unitID = 5188;
        order.unitName = "Sea View Loft";
        // The workflow value and skin flag travel with the order in the start intent; with them
        // set, the detail panel must open OrderDetailActivity1.
        order.enumBookingWorkflow = 2;
        order.tnsSkin = true;
        WaitConfirmActivity.startMe(app, order, "房东确认后将短信通知您");
        // startMe starts the page through the context it is given, so the intent is recorded on
        // the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        WaitConfirmActivity page = Robolectric.buildActivity(WaitConfirmActivity.class, started).setup().get();

        assertEquals("订单确认中，您可以联系房东询问进度", ((TextView) page.findViewById(R.id.tv_status_info)).getText().toString());
        assertEquals("Sea View Loft", ((TextView) page.findViewById(R.id.tv_unit_name)).getText().toString());
        assertEquals("房东确认后将短信通知您", ((TextView) page.findViewById(R.id.tv_pay_describe)).getText().toString());

        page.findViewById(R.id.order_detail_panel).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity1.class.getName(), detail.getComponent().getClassName());
        // The order id 9001 goes out as a long under "orderid", the same key and type the
        // OrderRedirect test uses.
        assertEquals(9001L, detail.getLongExtra("orderid", 0));
        assertTrue(page.isFinishing());
    }
}
