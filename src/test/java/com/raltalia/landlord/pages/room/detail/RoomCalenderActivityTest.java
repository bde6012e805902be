/*
 * Exercises the room status calendar under Robolectric against a recording HTTP stub. Each test
 * opens the calendar for one room id and polls until the stub's data has reached the view tree. It
 * then taps a day cell and a bottom button as a user would. Tapping a day picks it and sets the
 * bottom buttons to match that day's state. The rent button sends the picked days, while the price
 * dialog checks its bound before sending anything.
 */
package com.raltalia.landlord.pages.room.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.beans.LandlordControlConfig;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.newcalendar.view.CalendarCellView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The room status calendar. Opened for a room (from the chat bar or the room list), it
 * loads the room's days and shows the room; the landlord picks a day and closes it, which sends
 * the day to the server. A closed day is offered to be opened, and a price under 60 is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCalenderActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomCalenderActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // The control config is put on the application singleton with the inner-button flag on
        // before any activity is built, so it is in place when the calendar is set up.
        LandlordControlConfig config = new LandlordControlConfig();
        config.setShowCalendarInnerButton(true);
        LandlordInfoResponse info = new LandlordInfoResponse();
        info.setLandlordControlConfig(config);
        MayiApplication.getInstance().setLandlordInfoResponse(info);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Searches depth-first for a calendar cell whose date, formatted by DateUtil, equals the
     * argument. Cells without a date or not visible are passed over, so only a shown cell for that
     * day is returned, else null.
     */
    private static CalendarCellView cell(View view, String day) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).getDate() != null
                && day.equals(DateUtil.getStringOfDate(((CalendarCellView) view).getDate()))
                && view.getVisibility() == View.VISIBLE) {
            return (CalendarCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = cell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
    public void closingAPickedDaySendsItToTheServer() throws Exception {
        // The room id goes in as a String here and appears later in the update path.
        Intent intent = new Intent(MayiApplication.getContext(), RoomCalenderActivity.class).putExtra("roomId", "88");
        RoomCalenderActivity activity = Robolectric.buildActivity(RoomCalenderActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        final TextView title = (TextView) root.findViewById(R.id.room_title);
        // Both the room header and the day cells come from the stub, so the wait covers both
        // before anything is read.
        waitFor(() -> "西湖边两居室".equals(title.getText().toString()) && cell(root, "2030-01-10") != null);

        assertEquals("已上线", ((TextView) root.findViewById(R.id.room_state)).getText().toString());
        CalendarCellView day = cell(root, "2030-01-10");
        assertEquals("¥300", day.getPriceTextView().getText().toString());
        assertEquals("2套", day.getStockTextView().getText().toString());
        assertEquals("无房", cell(root, "2030-01-11").getStockTextView().getText().toString());

        // Tapping an open day picks it, the bottom bar appears, and the rent button offers to
        // close that day.
        assertTrue(day.performClick());
        Button rent = (Button) root.findViewById(R.id.bt_is_rent);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_bottom_button).getVisibility());
        assertEquals("设为不可租", rent.getText().toString());
        assertTrue(rent.performClick());

        // The wait only needs some request to the update path, and the full path, which carries
        // room id 88, is then used to read the body.
        waitFor(() -> !backend.requests("/update/calendarPrice").isEmpty());
        JSONObject sent = new JSONObject(backend.requests("/api/landlord/room/info/88/update/calendarPrice").get(0).body);
        // dateArray holds a JSON array inside a string, and both sides go through JSONArray so
        // formatting differences don't break the comparison. isRent 0 closes the single picked
        // day.
        assertEquals(new JSONArray("[\"2030-01-10\"]").toString(), new JSONArray(sent.getString("dateArray")).toString());
        assertEquals(0, sent.getInt("isRent"));
        assertEquals(1, sent.getInt("type"));
    }

    @Test
    public void aClosedDayIsOfferedToOpenAndAPriceUnderSixtyIsRefused() throws Exception {
        Intent intent = new Intent(MayiApplication.getContext(), RoomCalenderActivity.class).putExtra("roomId", "88");
        RoomCalenderActivity activity = Robolectric.buildActivity(RoomCalenderActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> cell(root, "2030-01-11") != null);

        cell(root, "2030-01-11").performClick();
        assertEquals("设为可租", ((Button) root.findViewById(R.id.bt_is_rent)).getText().toString());

        root.findViewById(R.id.bt_modify_price).performClick();
        // Idling lets the price dialog be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_price)).setText("59");
        clickText(dialog.getWindow().getDecorView(), "确定");
        // Fifty-nine is one below the lowest allowed price, so the dialog refuses it with a toast
        // and sends no request.
        assertEquals("房价不能低于60元,不能高于99999", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("calendarPrice").isEmpty());
    }

    /**
     * Clicks every TextView in the tree whose text equals the argument, not just the first,
     * because the return only ends the matching branch and the loop goes on to siblings. If
     * nothing matches, nothing is clicked and nothing fails.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            assertTrue(view.performClick());
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
