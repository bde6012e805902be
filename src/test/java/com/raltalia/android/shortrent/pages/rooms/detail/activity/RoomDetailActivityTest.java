/*
 * Drives the room detail screen under Robolectric against the backend rule. Each test builds
 * RoomDetailActivity from an intent carrying a room_id, waits for that room's request, then acts
 * on views. It then reads either the views or the intent Robolectric captured as the next started
 * activity. The favourite test checks the body recorded for the collection request. The booking
 * tests set the search filter held by MayiApplication before the activity is built, and the
 * booking intent then carries that filter's dates.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.calendar.roomschedule.activity.RoomSelectableCalendarActivity;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.rooms.map.RoomMapActivity;
import com.raltalia.common.views.CActionSheetDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

/**
 * The room detail page loads the room from the room API, shows its name, number and
 * price, and a signed-in tenant's tap on the heart adds the room to the favourites on the server;
 * "book now" opens the booking form for the room and the stay of the search, or the room's
 * calendar first when the search has no stay, which shows the room's served days.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailActivityTest {

    /**
     * The rule takes this test class; its stub().requests(path) list is what the tests read to
     * check what a screen sent.
     */
    @Rule
    public BackendRule backend = new BackendRule(RoomDetailActivityTest.class);

    @Test
    public void showsTheRoomAndFavouritesIt() throws Exception {
        // A tenant account is set before the activity is built, so the heart tap below runs as a
        // signed-in user; the other tests here set no account.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        // Room 88 is the id requested as /api/room/88 and the one the later assertions expect in
        // texts and extras.
        intent.putExtra("room_id", 88L);
        // setup() runs create, start, postCreate, resume and visible, so the room request has been
        // issued by the time the next line waits.
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        // The assertions below read values from the room response, so they must not run before
        // this request has been made.
        backend.waitForRequest("/api/room/88");

        assertEquals("西湖边两居室", ((TextView) activity.findViewById(R.id.tv_room_name)).getText().toString());
        // The number text is the label prefix followed by the id, here 88.
        assertEquals("房源编号：88", ((TextView) activity.findViewById(R.id.tv_room_id)).getText().toString());
        // The price is the bare number 299 with no currency sign; the calendar later shows the
        // same 299 as ¥299.
        assertEquals("299", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());

        activity.findViewById(R.id.ivCollect).performClick();
        // The favourite goes to the server, so the test waits for the collection request instead
        // of looking at the heart icon.
        backend.waitForRequest("/api/collection/set");
        // Reads the body of the first recorded collection request; contains("88") only requires
        // the id somewhere in it, and the body is the failure message.
        String sent = backend.stub().requests("/api/collection/set").get(0).body;
        assertTrue(sent, sent.contains("88"));
    }

    @Test
    public void aRoomThatFailsToLoadKeepsTheTitleBarWithItsBackButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        // Room 99 is the id this test expects to fail to load; no account is set.
        intent.putExtra("room_id", 99L);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/99");

        // The title is searched in the whole decor view; isShown() also needs every ancestor
        // visible, so the title bar must stay visible after the failed load.
        assertTrue(ScreenViews.withText(activity.getWindow().getDecorView(), "房屋详情").isShown());
    }

    @Test
    public void theFirstTapOnShareOpensTheShareSheet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88");

        activity.findViewById(R.id.ivShare).performClick();
        // getLatestDialog returns the last dialog Robolectric saw; the check needs it to be the
        // action sheet type and still showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CActionSheetDialog && sheet.isShowing());
    }

    @Test
    public void theMapOpensTheRoomsPlaceOnTheLargeMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88");

        View mapView = activity.findViewById(R.id.fl_detail_map_container);
        // The rectangle covers the whole map container, and immediate=true asks the parents to
        // bring it on screen without animation before the touch.
        mapView.requestRectangleOnScreen(new Rect(0, 0, mapView.getWidth(), mapView.getHeight()), true);
        ScreenViews.touch(mapView);
        // getNextStartedActivity removes the captured intent from the shadow's queue, so each
        // started activity is read once.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomMapActivity.class.getName(), map.getComponent().getClassName());
        // The large map is built from the captured intent, so what it shows comes from the extras
        // the detail page put in it.
        RoomMapActivity large = Robolectric.buildActivity(RoomMapActivity.class, map).setup().get();
        // The title is the room's area, the map layout holds exactly one child view, and the
        // right-hand title button is visible.
        assertEquals("杭州市西湖区", ((TextView) large.findViewById(R.id.tv_navigation_title)).getText().toString());
        assertEquals(1, ((ViewGroup) large.findViewById(R.id.layout_mapview)).getChildCount());
        assertEquals(View.VISIBLE, large.findViewById(R.id.btn_navigation_right).getVisibility());
    }

    @Test
    public void bookNowOpensTheBookingFormForTheSearchedStay() throws Exception {
        // The filter belongs to the application's filter manager, so dates set here are the stay
        // that book now passes on.
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // 86,400,000 ms is 24 hours: check-in is tomorrow and check-out two days later, a
        // two-night stay in the future.
        Date checkin = new Date(System.currentTimeMillis() + 86400000L);
        Date checkout = new Date(checkin.getTime() + 2 * 86400000L);
        filter.setCheckinDate(checkin);
        filter.setCheckoutDate(checkout);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88");

        ScreenViews.touch(activity.findViewById(R.id.button_order));
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), booking.getComponent().getClassName());
        // getLongExtra's default 0 makes a missing extra fail as 0 against 88.
        assertEquals(88L, booking.getLongExtra("room_id", 0));
        assertEquals("西湖边两居室", booking.getStringExtra("room_title"));
        // The dates travel as Serializable extras and Date.equals compares their millisecond
        // values.
        assertEquals(checkin, booking.getSerializableExtra("checkin_date"));
        assertEquals(checkout, booking.getSerializableExtra("checkout_date"));
    }

    @Test
    public void bookNowWithoutAStayAsksForTheDatesFirst() throws Exception {
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // Clearing both dates leaves the search with no stay, which sends book now to the
        // calendar.
        filter.setCheckinDate(null);
        filter.setCheckoutDate(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity activity = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88");

        activity.findViewById(R.id.button_order).performClick();
        // The calendar is started for a result, so it is read from the for-result queue; its
        // intent field holds the started intent.
        Intent calendar = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RoomSelectableCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(88L, calendar.getLongExtra("room_id", 0));

        // the room's calendar shows the served month with its prices and the days without rooms
        RoomSelectableCalendarActivity days = Robolectric.buildActivity(RoomSelectableCalendarActivity.class, calendar).setup().get();
        // The calendar page makes its own request for the room's calendar with the id from its
        // intent.
        backend.waitForRequest("/api/room/88/calendar");
        View root = days.findViewById(R.id.ll_calendar_root);
        // The calendar root is visible once the calendar response has been applied.
        assertEquals(View.VISIBLE, root.getVisibility());
        // The month heading, a day price with the ¥ sign and the no-room mark all come from the
        // calendar response, and each must be shown.
        assertTrue(ScreenViews.withText(root, "2030年1月").isShown());
        assertTrue(ScreenViews.withText(root, "¥299").isShown());
        assertTrue(ScreenViews.withText(root, "无房").isShown());
    }
}
