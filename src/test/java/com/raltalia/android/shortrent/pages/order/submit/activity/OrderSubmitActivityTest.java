/*
 * Drives the booking page under Robolectric against the stubbed backend, then reads back what the
 * page sent and what it started. Each test first signs in the test tenant through the
 * application's account manager. It then builds the page from an intent carrying the room id, the
 * stay dates, the room and an earlier order, and waits for the page's price request before doing
 * anything else. The first test fills the form, submits, and checks both the posted order and the
 * started detail page. The second checks that the page opens on a price answer that gives no room
 * limits. The third leaves the page and checks that a later date change sends no new price
 * request.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Booking a room again from an earlier order. The booking page loads the price of the stay; the tenant names the
 * contact, has the free accident insurance for a guest, submits and chooses to pay later: the
 * order goes to the server with the room, the stay and the contact, and its detail page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest {

    /**
     * The rule's stub keeps the requests the pages make, and every test reads them back through
     * backend.stub().requests(path).
     */
    @Rule
    public BackendRule backend = new BackendRule(OrderSubmitActivityTest.class);

    @Test
    public void submitsTheBookingAndOpensTheOrder() throws Exception {
        MayiAccount account = TestAccounts.tenant();
        // This mobile is what the order must send as contactMobile, since the form only gets a
        // typed name.
        account.setMobile("13800000000");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(88);
        room.setTitle("西湖边两居室");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class);
        intent.putExtra("room_id", 88L);
        intent.putExtra("room_title", "西湖边两居室");
        // GregorianCalendar counts months from zero, so month 4 is May: the stay runs from
        // 2030-05-01 to 2030-05-03, the dates the posted body must carry.
        intent.putExtra("checkin_date", new GregorianCalendar(2030, 4, 1).getTime());
        intent.putExtra("checkout_date", new GregorianCalendar(2030, 4, 3).getTime());
        intent.putExtra("roomSampleInfo", room);
        OrderDetailInfo earlier = new OrderDetailInfo();
        earlier.setRoomInfo(room);
        intent.putExtra("orderDetailInfo", earlier);
        // setup() takes the page through create, start and resume, so its first price request is
        // already under way when the next line waits for it.
        final OrderSubmitActivity activity = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88/bookprice");

        // the guest chosen on the insured-person page
        CheckinPerson guest = new CheckinPerson();
        guest.setRealname("王房客");
        guest.setChecked(true);
        ArrayList<CheckinPerson> insured = new ArrayList<CheckinPerson>();
        insured.add(guest);
        // The guest is stored on the application before submitting, and is marked checked so it
        // counts as chosen; the posted insuranceList can only get this name from here.
        MayiApplication.getInstance().setCheckedInsuredPersonList(insured);

        ((EditText) activity.findViewById(R.id.et_order_common_tenant_name)).setText("王先生");
        // Submitting checks the insurance list with the server and then offers a payment choice in
        // a dialog. The order is posted only after the pay-later choice, so these three steps must
        // run in this order.
        activity.findViewById(R.id.tv_order_detail_bottom_action).performClick();
        backend.waitForRequest("/api/insurance/checkInsuranceList");
        ScreenViews.tapInDialog("稍后支付");
        backend.waitForRequest("/api/orders");

        // The first recorded request on the orders path is the submission itself.
        BackendStub.Request order = backend.stub().requests("/api/orders").get(0);
        assertEquals("POST", order.method);
        JSONObject sent = new JSONObject(order.body);
        // getString returns numbers as text too, so the room id is compared as "88".
        assertEquals("88", sent.getString("roomId"));
        assertEquals("2030-05-01", sent.getString("checkinDate"));
        assertEquals("2030-05-03", sent.getString("checkoutDate"));
        assertEquals("王先生", sent.getString("contactName"));
        assertEquals("13800000000", sent.getString("contactMobile"));
        // This uses contains rather than equals because the insurance list is sent whole, and only
        // the guest's name is fixed by this test.
        assertTrue(sent.getString("insuranceList").contains("王房客"));
        // The detail page is started as the booking page finishes, so waiting for isFinishing
        // keeps the started-intent check from running too early.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // 6001 is set nowhere in this test, so the order id must come back from the submission; 0
        // is what getLongExtra gives if the extra is missing.
        assertEquals(6001L, opened.getLongExtra("order_id", 0));
    }

    @Test
    public void opensWhenThePriceGivesNoRoomLimits() throws Exception {
        // Here the account keeps the test tenant's own mobile, because only the page's opening is
        // checked.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        OrderSubmitActivity activity = Robolectric.buildActivity(OrderSubmitActivity.class, bookingOfRoom89()).setup().get();
        backend.waitForRequest("/api/room/89/bookprice");

        // no bookRoomInfo in the price: the page still fills, for one guest
        assertEquals("1人", ((TextView) activity.findViewById(R.id.tv_order_checkin_num)).getText().toString());
    }

    @Test
    public void aLeftBookingPageAsksNoPriceWhenTheDatesChange() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // The controller is kept, unlike in the other tests, so the page can be driven through
        // pause, stop and destroy.
        ActivityController<OrderSubmitActivity> page = Robolectric.buildActivity(OrderSubmitActivity.class, bookingOfRoom89()).setup();
        backend.waitForRequest("/api/room/89/bookprice");
        // back to the room page; its stop reads the top task, which a phone always has
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = page.getIntent().getComponent();
        shadowOf((ActivityManager) page.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // From here on the page is gone and must not react to date changes.
        page.pause().stop().destroy();

        // the dates are changed on another screen after the tenant left the booking page
        MayiApplication.getInstance().getFilterManager().notifyFilterDateUpdated();
        // The sleep gives any work the notification started off the main thread time to run, and
        // idling the main looper then runs what it posted. Only after both does a missing request
        // mean something.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The count must be exactly one: the request made on opening, with none from the date
        // change.
        assertEquals(1, backend.stub().requests("/api/room/89/bookprice").size());
    }

    /**
     * Builds a minimal booking intent for room 89, with no title and the same May 2030 stay, which
     * is enough for the page to open and ask for its price.
     */
    private static Intent bookingOfRoom89() {
        RoomSimpleInfo room = new RoomSimpleInfo();
        room.setRoomId(89);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class);
        intent.putExtra("room_id", 89L);
        intent.putExtra("checkin_date", new GregorianCalendar(2030, 4, 1).getTime());
        intent.putExtra("checkout_date", new GregorianCalendar(2030, 4, 3).getTime());
        intent.putExtra("roomSampleInfo", room);
        OrderDetailInfo earlier = new OrderDetailInfo();
        earlier.setRoomInfo(room);
        intent.putExtra("orderDetailInfo", earlier);
        return intent;
    }
}
