/*
 * The first test opens the booking page for room 88 with two dates, waits for its price request,
 * and follows the total to the breakdown, checking one row per night and the room price. The
 * second opens the trade rules page with two rules and compares its text after evening out
 * spacing.
 */
package com.raltalia.android.shortrent.pages.order.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rule.TradeRuleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The price breakdown of a booking, opened from the booking page's total, lists the price
 * of each night; the trade rules page lists the rules it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPriceDetailActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(OrderPriceDetailActivityTest.class);

    @Test
    public void breakdownListsEachNightOfTheBooking() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // Room 88 is passed three ways: as the long room_id extra, inside the room info, and
        // inside the earlier order's room info. The ids agree, so the page reads the same room
        // whichever it uses.
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(88);
        OrderDetailInfo earlier = new OrderDetailInfo();
        earlier.setRoomInfo(room);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class);
        intent.putExtra("room_id", 88L);
        // GregorianCalendar months count from 0, so 4 is May. Check-in on May 1 and check-out on
        // May 3 make two nights, listed as 2030.05.01 and 2030.05.02.
        intent.putExtra("checkin_date", new GregorianCalendar(2030, 4, 1).getTime());
        intent.putExtra("checkout_date", new GregorianCalendar(2030, 4, 3).getTime());
        intent.putExtra("roomSampleInfo", room);
        intent.putExtra("orderDetailInfo", earlier);
        OrderSubmitActivity booking = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88/bookprice");

        // The breakdown is not opened directly. It is built from the intent the booking page
        // starts when its price row is tapped, so it gets whatever the booking page passes.
        booking.findViewById(R.id.ll_price_detail).performClick();
        Intent toDetail = shadowOf(booking).getNextStartedActivity();
        OrderPriceDetailActivity detail = Robolectric.buildActivity(OrderPriceDetailActivity.class, toDetail).setup().get();
        View root = detail.getWindow().getDecorView();
        assertNotNull(ScreenViews.withText(root, "2030.05.01"));
        assertNotNull(ScreenViews.withText(root, "2030.05.02"));
        // ¥600 is the room price for the two nights, as computed from the bookprice answer.
        assertEquals("¥600", ((TextView) detail.findViewById(R.id.tv_room_price)).getText().toString());
    }

    @Test
    public void tradeRulesAreListedOnePerLine() {
        ArrayList<String> rules = new ArrayList<String>();
        rules.add("入住前一天取消可全额退款");
        rules.add("押金线下支付");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeRuleActivity.class);
        intent.putStringArrayListExtra("tradeRule", rules);
        TradeRuleActivity activity = Robolectric.buildActivity(TradeRuleActivity.class, intent).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.trade_text)).getText().toString();
        assertEquals("* 入住前一天取消可全额退款\n* 押金线下支付", shown.replace('\u00a0', ' ').trim().replaceAll(" +", " ").replace("\n ", "\n"));
    }
}
