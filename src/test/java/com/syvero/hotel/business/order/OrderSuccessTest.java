/*
 * Starts the booking-success screen with a new-order flag and the order as a JSON string. It
 * checks that the unit name and the prefixed order number are shown and that unit id 5188 heads
 * the recent-history preferences. It also checks that tapping the share control adds a ShareDialog
 * fragment tagged "ShareManager".
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.library.share.ShareDialog;
import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The booking-success page shows the booked house and the order number, keeps the house
 * among the units seen lately, and offers to share the house with friends.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSuccessTest {

    @Test
    public void showsTheBookedOrderAndSharesItsHouse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccess.class);
        intent.putExtra("isNewOrder", true);
        intent.putExtra("order", "{\"orderID\":9001,\"orderNumber\":\"SY20260501\",\"unitID\":5188,\"unitName\":\"Sea View Loft\","
                + "\"unitAddress\":\"1 Harbour Road\",\"UnitShareUrl\":\"https://share.example/unit/5188\"}");
        OrderSuccess screen = Robolectric.buildActivity(OrderSuccess.class, intent).setup().get();

        assertEquals("Sea View Loft", ((TextView) screen.findViewById(R.id.id_7f091974)).getText().toString());
        assertEquals("订单编号：SY20260501", ((TextView) screen.findViewById(R.id.id_7f090d12)).getText().toString());
        // Only the front of the stored id string is checked, so the test holds whatever else
        // follows 5188 in it.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("recent_history", Context.MODE_PRIVATE)
                .getString("unit_ids", "").startsWith("5188"));

        screen.findViewById(R.id.id_7f0914d5).performClick();
        // The dialog fragment is added by a fragment transaction, which runs only once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("ShareManager") instanceof ShareDialog);
    }
}
