/*
 * Walks the link flow across two activities. The order list loads from the backend, refuses to go
 * on without a pick, and passes the picked order in the intent it starts; the detail is then built
 * from that intent and submits it. The second test builds the detail directly from an empty order
 * info and checks that the missing room stops the submit before any request is made. The default
 * time zone is pinned for each test and restored afterwards, because the stay is shown and sent as
 * calendar days.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import backend.BackendStub;

/**
 * Linking an order to a face-scan check-in: the order picked in the list is carried to the
 * detail with its stay, and the detail sends it with the guest's phone; without a room nothing is
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelevanceCheckInOrderTest {

    private BackendStub backend;
    /**
     * The default zone in force before the test, put back in tearDown so later tests see the zone
     * they started with.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // Fixing the zone keeps the day strings checked below independent of the machine running
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        backend = BackendStub.start(new File(getClass().getResource("/backend/RelevanceCheckInOrderTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void thePickedOrderIsSentWithItsStayAndPhone() throws Exception {
        RelevanceCheckInOrderListActivity list = Robolectric.buildActivity(RelevanceCheckInOrderListActivity.class,
                new Intent(MayiApplication.getInstance(), RelevanceCheckInOrderListActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartcheckin/getAssociatedOrderList");
        List<String> texts = ScreenTexts.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("房客：小李"));
        assertTrue(texts.toString(), texts.contains("2024-05-01 至 2024-05-03"));

        // Pressing next with nothing picked only shows a toast and starts nothing.
        assertTrue(ScreenTexts.click(list.getWindow().getDecorView(), "下一步"));
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        assertTrue(ScreenTexts.clickRow(list.getWindow().getDecorView(), "西湖边两居室"));
        assertTrue(ScreenTexts.click(list.getWindow().getDecorView(), "下一步"));
        // The detail gets the picked order only through this intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RelevanceCheckInOrderDetailActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent because Robolectric does not start it. No request is
        // awaited before reading, so the room and stay shown come from the intent alone.
        RelevanceCheckInOrderDetailActivity detail = Robolectric.buildActivity(RelevanceCheckInOrderDetailActivity.class, next).setup().get();
        texts = ScreenTexts.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("房源：西湖边两居室"));
        assertTrue(texts.toString(), texts.contains("入住日期：2024-05-01 至 2024-05-03"));
        assertTrue(ScreenTexts.click(detail.getWindow().getDecorView(), "提交"));
        ScreenTexts.awaitRequest(backend, "/api/smartcheckin/submitAssociatedOrder");

        String body = backend.requests("/api/smartcheckin/submitAssociatedOrder").get(0).body;
        assertTrue(body, body.contains("\"orderId\":\"6001\""));
        // The keys are matched exactly as the screen writes them, including lodgeunitld and the
        // capitalised CheckInDate and CheckOutDate.
        assertTrue(body, body.contains("\"lodgeunitld\":\"88\""));
        assertTrue(body, body.contains("\"CheckInDate\":\"2024-05-01\""));
        assertTrue(body, body.contains("\"CheckOutDate\":\"2024-05-03\""));
        // The phone number comes from the picked order; the test types nothing into the detail.
        assertTrue(body, body.contains("\"mobile\":\"13900000000\""));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutARoomNothingIsSent() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), RelevanceCheckInOrderDetailActivity.class);
        // A fresh RelevanceOrderInfo carries no room, which is the case under test.
        intent.putExtra("relevanceOrderInfo", new RelevanceOrderInfo());
        RelevanceCheckInOrderDetailActivity detail = Robolectric.buildActivity(RelevanceCheckInOrderDetailActivity.class, intent).setup().get();

        assertTrue(ScreenTexts.click(detail.getWindow().getDecorView(), "提交"));
        // Runs the queued work, so that any request made by the tap would already be recorded
        // before the check.
        ScreenTexts.settle();

        assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/api/smartcheckin/submitAssociatedOrder").isEmpty());
    }
}
