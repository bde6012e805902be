/*
 * Builds one ReceiveOrderManageItemView from a Gson-parsed ReceiveOrderDetail of a given type,
 * with a listener that records each callback as "verb id". The tests click the row's buttons and
 * compare the recorded list and the row's texts. No activity or backend is involved; the
 * Robolectric application context is enough to inflate the row.
 */
package com.raltalia.landlord.pages.receiveorder.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.ReceiveOrderDetail;
import com.raltalia.landlord.pages.receiveorder.data.ReceiveOrderListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of a receive-order row: a room request (type 1) can be taken or ignored, a
 * chat request (type 2) only leads to the guest; the stay counts its nights.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveOrderManageItemViewTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> actions = new ArrayList<String>();

    /**
     * The stay runs from the 20th to the 23rd, which is three nights.
     */
    private ReceiveOrderManageItemView row(int type) {
        ReceiveOrderDetail order = new Gson().fromJson("{\"id\": 5001, \"receiveOrderType\": " + type
                + ", \"checkin\": \"2026-12-20\", \"checkout\": \"2026-12-23\"}", ReceiveOrderDetail.class);
        ReceiveOrderManageItemView row = new ReceiveOrderManageItemView(RuntimeEnvironment.getApplication(), order);
        row.setOnHandleOrderListener(new ReceiveOrderManageItemView.OnHandleOrderListener() {
            @Override
            public void onTalkToOrderSubmitter(ReceiveOrderDetail orderDetail) {
                actions.add("talk " + orderDetail.getId());
            }

            @Override
            public void onAcceptOrder(ReceiveOrderDetail orderDetail) {
                actions.add("accept " + orderDetail.getId());
            }

            @Override
            public void onIgnoreOrder(ReceiveOrderDetail orderDetail) {
                actions.add("ignore " + orderDetail.getId());
            }
        });
        row.setTag(new ReceiveOrderListItem(order));
        return row;
    }

    @Test
    public void aRoomRequestCanBeTakenOrIgnored() {
        ReceiveOrderManageItemView row = row(1);
        Button take = (Button) row.findViewById(R.id.btn_confirm_order);
        Button ignore = (Button) row.findViewById(R.id.btn_ignore);
        assertEquals("抢单", take.getText().toString());
        assertEquals(View.VISIBLE, ignore.getVisibility());

        // Taking the order before ignoring it fixes the expected order of the entries.
        take.performClick();
        ignore.performClick();

        assertEquals("[accept 5001, ignore 5001]", actions.toString());
        // From checkin 20 to checkout 23 gives 23 − 20 = 3 nights.
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_daycount)).getText().toString());
    }

    @Test
    public void aChatRequestOnlyLeadsToTheGuest() {
        ReceiveOrderManageItemView row = row(2);
        Button talk = (Button) row.findViewById(R.id.btn_confirm_order);
        assertEquals("联系房客", talk.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_ignore).getVisibility());

        talk.performClick();
        // performClick still calls any listener set on a GONE view, so the single entry below
        // shows no ignore callback happens for a chat request.
        row.findViewById(R.id.btn_ignore).performClick();

        assertEquals("[talk 5001]", actions.toString());
    }
}
