/*
 * Drives the room-status board, the order-create screen and the order-view screen under
 * Robolectric, with a BackendStub started on a temporary folder of JSON files. setUp works out
 * today, tomorrow and the day after as yyyy-MM-dd strings and writes the unit list and room status
 * around them, so the board's dates match the day the test runs; tearDown stops the backend.
 * openBoard opens the board by its route and waits for its rows. tap and cell find a day by
 * adapter position and a room by child index, and waitFor polls while idling the main looper. The
 * tests check the selection summary, the extras handed to OrderCreateActivity and the request
 * bodies the backend recorded.
 */
package com.syvero.pms.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.pms.model.RoomStatusChooseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The PMS room-status board, opened by its route, picks free nights for a new order. */
@RunWith(RobolectricTestRunner.class)
public class RoomStatusActivityTest {

    /**
     * A fresh folder for each test, removed after it; setUp writes the backend's JSON into its
     * "backend" subfolder, and the last test adds a file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp on the written folder and stopped in tearDown; tests read its recorded
     * requests by path to see what the screens sent.
     */
    private BackendStub backend;
    /**
     * Three consecutive days as yyyy-MM-dd, fixed once in setUp so the written data and the
     * assertions use the same strings even if the clock passes midnight during a test.
     */
    private String today;
    private String tomorrow;
    private String dayAfter;

    @Before
    public void setUp() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        today = format.format(calendar.getTime());
        // Calendar.add rolls over month and year ends, so on the last day of a month tomorrow is
        // the 1st of the next month.
        calendar.add(Calendar.DATE, 1);
        tomorrow = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        dayAfter = format.format(calendar.getTime());
        // the days of the board are today's, so the data is written now
        File dir = folder.newFolder("backend");
        // One active unit with id 7; its unitName is what the first test expects as the board's
        // title.
        write(dir, "syvero/v1/getunitlist.json", "{\"list\":[{\"unitName\":\"海景房\",\"isActive\":true,\"unitId\":7,\"unitGuid\":\"g7\",\"pmsUnitTypeId\":3}]}");
        // Room 101 (instance 71, with a lock) is open today at 300 and tomorrow at 320. Room 102
        // (instance 72) has status 0 today, shown as "关房", and status 1 tomorrow, but an order on
        // 102 runs from tomorrow to the day after. Only 101 can therefore give two nights, priced
        // 300 + 320 = 620.
        write(dir, "syvero/v1/getroomstatus.json", "{\"unitInstances\":["
                + "{\"instanceId\":71,\"instanceName\":\"101\",\"unitId\":7,\"pmsUnitTypeId\":3,\"hasLock\":true,\"inventories\":["
                + "{\"date\":\"" + today + "\",\"status\":1,\"price\":300},{\"date\":\"" + tomorrow + "\",\"status\":1,\"price\":320}]},"
                + "{\"instanceId\":72,\"instanceName\":\"102\",\"unitId\":7,\"pmsUnitTypeId\":3,\"inventories\":["
                + "{\"date\":\"" + today + "\",\"status\":0,\"price\":300},{\"date\":\"" + tomorrow + "\",\"status\":1,\"price\":300}]}],"
                + "\"orderUnitInstances\":[{\"orderId\":5,\"instanceId\":72,\"orderUnitInstanceId\":9,\"guestName\":\"张三\","
                + "\"checkInDate\":\"" + tomorrow + "\",\"checkOutDate\":\"" + dayAfter + "\",\"status\":1}]}");
        backend = BackendStub.start(dir);
    }

    /**
     * Creates missing parent folders so nested paths such as syvero/v1/... can be written, and
     * writes UTF-8 bytes so the Chinese text keeps its characters; an existing file is replaced.
     */
    private static void write(File dir, String path, String json) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the condition for up to ten seconds, idling the main looper between checks so work
     * posted to it runs, and sleeping 10 ms so other threads can move on. The last call decides: a
     * condition that became true right at the deadline still passes; otherwise the test fails with
     * "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Taps the cell, then lets the list lay its rows out again. */
    private static void tap(RecyclerView list, int row, int column) throws Exception {
        cell(list, row, column).performClick();
        // The holder of the following row, not the tapped one, is awaited, so the row after the
        // tapped one must be laid out too or the wait times out.
        waitFor(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(row + 1) != null);
    }

    private static TextView cell(RecyclerView list, int row, int column) {
        // Row is an adapter position and column the child index inside its row view, one child per
        // room; a row scrolled out of view has no holder, and the assertion then fails with the
        // row named.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " not shown", holder);
        return (TextView) ((ViewGroup) holder.itemView).getChildAt(column);
    }

    /** Opens the board by its route and waits until today's and tomorrow's rows show both rooms. */
    private RoomStatusActivity openBoard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open starts the screen from the application, so the started intent is taken from
        // the application's shadow and used to build the activity with the route's extras.
        assertTrue(Routers.open(app, "syvero://pmsorder/roomstatus"));
        Intent started = shadowOf(app).getNextStartedActivity();
        final RoomStatusActivity activity = Robolectric.buildActivity(RoomStatusActivity.class, started).setup().get();
        final RecyclerView status = (RecyclerView) activity.findViewById(R.id.statusList);
        // The board counts as loaded once its content is visible and the adapter has rows; before
        // that the rows scrolled to below don't exist.
        waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE && status.getAdapter().getItemCount() > 0);
        // today is row 28 (four weeks back)
        ((LinearLayoutManager) status.getLayoutManager()).scrollToPositionWithOffset(28, 0);
        // Row 29 is tomorrow: it must show two rooms and the order's guest name in room 102's
        // cell, so the order data, not just the rooms, has been applied.
        waitFor(() -> status.findViewHolderForAdapterPosition(29) != null
                && ((ViewGroup) status.findViewHolderForAdapterPosition(29).itemView).getChildCount() == 2
                && "张三".equals(cell(status, 29, 1).getText().toString()));
        return activity;
    }

    @Test
    public void picksFreeNightsOfARoomForANewOrder() throws Exception {
        RoomStatusActivity activity = openBoard();
        RecyclerView status = (RecyclerView) activity.findViewById(R.id.statusList);
        // The title comes from the unit list's unitName.
        assertEquals("海景房", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // 102 is closed today and taken by an order tomorrow
        assertEquals("关房", cell(status, 28, 1).getText().toString());

        // Today and tomorrow of room 101, column 0, are picked.
        tap(status, 28, 0);
        tap(status, 29, 0);
        tap(status, 28, 1); // a closed room is not picked outside edit mode
        // The tap on the closed cell added nothing: one room and two nights, both in column 0.
        assertEquals("1个房间 共2间夜", ((TextView) activity.findViewById(R.id.selectedInfo)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectBottomPanel).getVisibility());

        activity.findViewById(R.id.createOrderBtn).performClick();
        // The create button starts OrderCreateActivity with the picked nights merged into one stay
        // per room.
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCreateActivity.class.getName(), create.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<RoomStatusChooseInfo> rooms = (ArrayList<RoomStatusChooseInfo>) create.getSerializableExtra("EXTRA_SELECTED_UNITS");
        assertEquals(1, rooms.size());
        assertEquals("71", rooms.get(0).roomId);
        assertEquals(today, rooms.get(0).checkInDate);
        // The last picked night is tomorrow, so the stay checks out the day after.
        assertEquals(dayAfter, rooms.get(0).checkOutDate);
        // The stay's rate is the sum of its nights: 300 today plus 320 tomorrow.
        assertEquals(620f, rooms.get(0).roomRate, 0.001f);
        @SuppressWarnings("unchecked")
        ArrayList<String> locks = (ArrayList<String>) create.getSerializableExtra("EXTRA_LOCK_UNITS_ID");
        // Room 101 is the room with hasLock in the data, so its id is the first lock entry.
        assertEquals("71", locks.get(0));
    }

    @Test
    public void editModeOpensAClosedRoom() throws Exception {
        RoomStatusActivity activity = openBoard();
        RecyclerView status = (RecyclerView) activity.findViewById(R.id.statusList);
        // The more button shows the menu whose editRoomStatusItem switches the board to edit mode.
        activity.findViewById(R.id.more).performClick();
        activity.findViewById(R.id.editRoomStatusItem).performClick();
        // Switching modes rebinds the rows, so row 29 is awaited again before it is tapped.
        waitFor(() -> !status.hasPendingAdapterUpdates() && status.findViewHolderForAdapterPosition(29) != null);
        tap(status, 29, 1); // an order's night is not edited
        // Today's closed cell of room 102 is picked in edit mode.
        tap(status, 28, 1);
        assertEquals("1个房间 共1间夜", ((TextView) activity.findViewById(R.id.selectedInfo)).getText().toString());
        // In edit mode the create button becomes the open-room action, labelled "开房".
        assertEquals("开房", ((TextView) activity.findViewById(R.id.createOrderBtn)).getText().toString());

        activity.findViewById(R.id.createOrderBtn).performClick();
        // The status change is sent in the background, so the request is awaited.
        waitFor(() -> !backend.requests("/setinstancestatus").isEmpty());
        JsonObject sent = JsonParser.parseString(backend.requests("/setinstancestatus").get(0).body).getAsJsonObject();
        // Status 1 is the value the data uses for an open night; one setting is sent per picked
        // cell, here only room 102's today.
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals(1, sent.getAsJsonArray("settings").size());
        JsonObject cell = sent.getAsJsonArray("settings").get(0).getAsJsonObject();
        assertEquals("72", cell.get("instanceId").getAsString());
        assertEquals(today, cell.get("date").getAsString());
    }

    @Test
    public void savesTwoStaysOfARoomThatMeetOnOneDay() throws Exception {
        // day starts three days ahead; it ends the second stay and is reused below to reach the
        // new check-in.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        ArrayList<RoomStatusChooseInfo> rooms = new ArrayList<>();
        // Two one-night stays of room 71 with a free night between: today to tomorrow, and the day
        // after to three days ahead.
        for (String[] days : new String[][]{{today, tomorrow}, {dayAfter, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime())}}) {
            RoomStatusChooseInfo room = new RoomStatusChooseInfo();
            room.roomId = "71";
            room.checkInDate = days[0];
            room.checkOutDate = days[1];
            room.roomRate = 300;
            rooms.add(room);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class);
        intent.putExtra("EXTRA_SELECTED_UNITS", rooms);
        intent.putExtra("EXTRA_LOCK_UNITS_ID", new ArrayList<String>());
        // Built directly with the same extras the board sends, so the form starts with two stay
        // rows.
        OrderCreateActivity activity = Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
        // the first stay moves a day later: its check-out moves onto the second stay's check-in
        ((ViewGroup) activity.findViewById(R.id.pms_order_unit_container)).getChildAt(0)
                .findViewById(R.id.pms_check_in_time_area).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Three days ahead minus two is tomorrow, the new check-in of the first stay.
        day.add(Calendar.DATE, -2);
        // Calendar months are zero-based, as DatePicker's updateDate expects; Calendar.DATE is the
        // day of the month.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener posted by the positive button before saving.
        shadowOf(Looper.getMainLooper()).idle();

        // header_right saves the order.
        activity.findViewById(R.id.header_right).performClick();
        waitFor(() -> !backend.requests("/savepmsorder").isEmpty());
        JsonArray stays = JsonParser.parseString(backend.requests("/savepmsorder").get(0).body).getAsJsonObject()
                .getAsJsonObject("pmsOrder").getAsJsonArray("orderUnitInstanceList");
        assertEquals(2, stays.size());
        // Dates go out with a 14:00 time appended. The two stays share the day after, one leaving
        // and one arriving, and both are still sent.
        assertEquals(dayAfter + " 14:00", stays.get(0).getAsJsonObject().get("checkOutDate").getAsString());
        assertEquals(dayAfter + " 14:00", stays.get(1).getAsJsonObject().get("checkInDate").getAsString());
    }

    @Test
    public void savingAnOrderWhoseDetailFailedToLoadSendsNothing() throws Exception {
        // Written into the running backend's folder, this error file makes the detail request for
        // order 5 fail, as the toast wait below shows.
        write(new File(folder.getRoot(), "backend"), "syvero/getpmsorderdetail.error.json", "{\"errorCode\":500,\"errorMessage\":\"服务异常\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderViewActivity.class);
        intent.putExtra("pms_order_id", "5");
        intent.putExtra("EXTRA_LOCK_UNITS_ID", new ArrayList<String>());
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.header_right).performClick();
        // No save request is recorded right after the click.
        assertTrue(backend.requests("/savepmsorder").isEmpty());
    }
}
