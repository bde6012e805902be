/*
 * Robolectric tests of the landlord's room lists. They run against a BackendStub that serves
 * canned answers from a test resource directory and records each request. setUp starts the stub
 * and signs in account 3003 before each test, and tearDown stops it. One test starts the tab host,
 * rebuilds the rooms tab from its tab spec intent as a child of the host, and polls with waitFor
 * until both room names are shown. The other two mount an offline or an "other" list fragment
 * through tapSecondRoom, tap the second room and check the detail intent's type and room_index.
 */
package com.raltalia.landlord.pages.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.raltalia.landlord.pages.room.detail.RoomDetailActivity;
import com.raltalia.landlord.pages.roomlist.data.OffLineRoomListModel;
import com.raltalia.landlord.pages.roomlist.data.OtherRoomListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landlord opens the rooms tab of the landlord app and sees his rooms, as the server
 * lists them for him.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest {

    /**
     * Started in setUp and stopped in tearDown around each test; tests read its recorded requests
     * by path.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Class.getResource returns null when the directory is absent from the test resources, so
        // setUp then fails with a NullPointerException.
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomListActivityTest").toURI()));
        // User id 3003 is the one the first test expects in the request path
        // /api/landlord/3003/online/roomlist.json.
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first search for a shown TextView whose text contains the given substring. isShown is
     * false if the view or any ancestor is not visible, so hidden rows do not count. The search
     * stops at the first match and returns false for a view that is neither a matching TextView
     * nor a group.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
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

    /**
     * Polls for up to 10000 ms. Each round idles the main looper so callbacks posted to it run,
     * then sleeps 10 ms to let background work go on.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that became true on the last
        // round still passes; otherwise the assertion fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theRoomsTabListsTheLandlordsRooms() throws Exception {
        TabHostActivity host = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        TabHost tabs = (TabHost) host.findViewById(R.id.mytabhost);
        // Robolectric's TabHost keeps the tab's intent instead of starting it: the rooms tab
        // ("tab1") is started here as the host would, as its child.
        Intent roomsTab = shadowOf(shadowOf(tabs).getSpecByTag("tab1")).getContentAsIntent();
        // Confirms that tab1 really names RoomListActivity before that class is started by hand.
        assertEquals(RoomListActivity.class.getName(), roomsTab.getComponent().getClassName());
        ActivityController<RoomListActivity> controller = Robolectric.buildActivity(RoomListActivity.class, roomsTab);
        // The parent is set before setup, so the activity already has its parent while it is being
        // created.
        shadowOf(controller.get()).setParent(host);
        final View root = controller.setup().get().getWindow().getDecorView();

        // Both room names must be visible at once; the wait ends as soon as they are, or fails
        // after ten seconds.
        waitFor(() -> shows(root, "西湖边两居室") && shows(root, "灵隐寺旁小院"));
        // The first request recorded for that path; get(0) throws if the list never asked.
        String query = backend.requests("/api/landlord/3003/online/roomlist.json").get(0).query;
        // The query is the failure message, so a wrong page number shows in the report.
        assertTrue(query, query.contains("curPageNo=1"));
    }

    /** Shows the list as a tab's child (its rows are built for the tab host), taps the room "灵隐寺旁小院". */
    private Intent tapSecondRoom(Fragment list) throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The fragment's activity gets a bare parent activity, so it runs as a child, the way the
        // rows need.
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(Activity.class).setup().get());
        FragmentActivity activity = controller.setup().get();
        // Pushed onto the application's stack before the fragment is added, so it is already there
        // when the fragment starts.
        MayiApplication.pushStack(activity);
        // commitNow attaches the fragment at once, so list.getView() is set by the time the rows
        // are looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        final View root = activity.getWindow().getDecorView();
        // The change of rooms is announced only after the stub has seen the room list request.
        ScreenTexts.awaitRequest(backend, "/api/landlord/3003/online/roomlist.json");
        // the list takes its loaded rooms when the app announces a change of the rooms
        MayiApplication.getInstance().getCalendarManager().updateRoomListData();
        waitFor(() -> shows(root, "灵隐寺旁小院"));
        // the list has scrolled past its pull header, so the row is tapped at its own position
        ListView rows = (ListView) list.getView().findViewById(R.id.lv_pull_refresh);
        // getChildCount covers only the rows currently laid out, so the room must be on screen;
        // every child that shows the name is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), "灵隐寺旁小院")) {
                // getPositionForView counts header views too, so the pull header shifts the
                // position; the same number is passed as the click's id.
                int position = rows.getPositionForView(rows.getChildAt(i));
                rows.performItemClick(rows.getChildAt(i), position, position);
            }
        }
        // Null when the tap started no activity; the callers then fail on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTappedRoomOfTheOfflineListOpensItsCalendar() throws Exception {
        OffLineRoomListFragment list = new OffLineRoomListFragment();
        // The model is given before tapSecondRoom attaches the fragment.
        list.initWithModel(new OffLineRoomListModel());
        Intent detail = tapSecondRoom(list);
        assertEquals(RoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The offline list sends type 1; room_index 1 is the second room, counted from zero.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals(1, detail.getIntExtra("room_index", -1));
    }

    @Test
    public void aTappedRoomOfTheOtherListOpensItsCalendar() throws Exception {
        OtherRoomListFragment list = new OtherRoomListFragment();
        list.initWithModel(new OtherRoomListModel());
        Intent detail = tapSecondRoom(list);
        assertEquals(RoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The other list sends type 2 for the same tapped row.
        assertEquals(2, detail.getIntExtra("type", -1));
        assertEquals(1, detail.getIntExtra("room_index", -1));
    }
}
