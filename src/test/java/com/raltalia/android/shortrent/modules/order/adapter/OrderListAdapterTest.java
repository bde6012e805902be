/*
 * The test builds one order with a titled room and check-in and check-out dates, hands it to
 * OrderListAdapter, and inflates row 0 with no recycled view under a FrameLayout parent. It then
 * reads the title and stay TextViews.
 */
package com.raltalia.android.shortrent.modules.order.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.RoomResource;
import com.raltalia.android.shortrent.modules.order.bean.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A row of the order list shows the room's title, the stay and the order's state.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    @Test
    public void aRowShowsTheRoomAndTheStay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomResource room = new RoomResource();
        room.setTitle("Sea view flat");
        Order order = new Order();
        order.setRoom(room);
        order.setCheckinDate("2024-05-01");
        order.setCheckoutDate("2024-05-03");
        ArrayList<Order> orders = new ArrayList<Order>();
        orders.add(order);
        OrderListAdapter adapter = new OrderListAdapter(activity);
        adapter.setOrderListDataSet(orders);

        // A null convertView makes the adapter inflate a fresh row, and the FrameLayout gives that
        // inflation a parent.
        View row = adapter.getView(0, null, new FrameLayout(activity));

        assertEquals("Sea view flat", ((TextView) row.findViewById(R.id.tv_room_title)).getText().toString());
        // The stay is formatted from the two dash-separated dates: dashes become dots and the
        // dates are joined by a hyphen, check-in first.
        assertEquals("2024.05.01-2024.05.03", ((TextView) row.findViewById(R.id.tv_live_time_in)).getText().toString());
    }
}
