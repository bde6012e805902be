/*
 * Covers saving the day price under Robolectric against a recording HTTP stub. The price settings
 * screen is built with a room passed as a serializable extra. Its day-price row opens the editor,
 * which is then built from the intent that row started. Saving posts the new price to the stub,
 * finishes the editor and broadcasts a reload carrying the updated room.
 */
package com.raltalia.landlord.pages.room.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.beans.RoomSimpleInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * From the calendar's price settings the landlord opens the day price, types a new one
 * and saves it; the price goes to the server and the calendar is told to reload. A price under
 * 60 is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPriceSettingActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/DayPriceSettingActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Room 88 with a day price of 300, so the editor is expected to show 300 and the save
     * request's path carries 88.
     */
    private DayPriceSettingActivity openDayPrice() throws Exception {
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(88);
        room.setDayPrice(300);
        Intent intent = new Intent(MayiApplication.getContext(), RoomPriceSettingActivity.class).putExtra("roomInfo", room);
        RoomPriceSettingActivity settings = Robolectric.buildActivity(RoomPriceSettingActivity.class, intent).setup().get();
        // a second tap within half a second counts as a double tap and is ignored
        Thread.sleep(600);
        assertTrue(settings.findViewById(R.id.rl_day_price).performClick());
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DayPriceSettingActivity.class.getName(), started.getComponent().getClassName());
        DayPriceSettingActivity dayPrice = Robolectric.buildActivity(DayPriceSettingActivity.class, started).setup().get();
        // Keeps the caller's next tap, the save button, more than half a second after the row tap,
        // so it is not taken as a double tap.
        Thread.sleep(600);
        return dayPrice;
    }

    @Test
    public void aNewDayPriceIsSentAndTheCalendarReloads() throws Exception {
        final DayPriceSettingActivity activity = openDayPrice();
        EditText price = (EditText) activity.findViewById(R.id.et_day_price);
        assertEquals("300", price.getText().toString());
        price.setText("388");
        assertTrue(activity.findViewById(R.id.tvButnRight).performClick());

        waitFor(() -> activity.isFinishing());
        JSONObject sent = new JSONObject(backend.requests("/api/room/88/commonModifyPrice").get(0).body);
        assertEquals(1, sent.getInt("type"));
        assertEquals(388, sent.getInt("dayPrice"));
        // Broadcasts are recorded on the application and the last one is taken as the reload, so
        // earlier broadcasts don't disturb the check. The room it carries holds 388 as its day
        // price and 2400 as its week price.
        Intent reload = shadowOf(MayiApplication.getInstance()).getBroadcastIntents().get(
                shadowOf(MayiApplication.getInstance()).getBroadcastIntents().size() - 1);
        assertEquals("com.raltalia.landlord.roomcalendar.reload", reload.getAction());
        assertEquals(388, ((RoomSimpleInfo) reload.getSerializableExtra("roomInfo")).getDayPrice());
        assertEquals(2400, ((RoomSimpleInfo) reload.getSerializableExtra("roomInfo")).getWeekPrice());
    }

    @Test
    public void aDayPriceUnderSixtyIsRefused() throws Exception {
        DayPriceSettingActivity activity = openDayPrice();
        ((EditText) activity.findViewById(R.id.et_day_price)).setText("59");
        activity.findViewById(R.id.tvButnRight).performClick();
        // Idling runs what the click posted, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("日价不能低于60元", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("commonModifyPrice").isEmpty());
    }
}
