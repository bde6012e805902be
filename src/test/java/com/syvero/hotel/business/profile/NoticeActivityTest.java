package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The system notices (route msg/notice/sys): the latest notice shows as unread; opening it shows
 * its text and tells the server it was read.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticeActivityTest {

    /**
     * Started fresh in each setUp, so the read-report check sees only this test's requests.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/NoticeActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms, draining the paused main looper between checks, and fails
     * with "timed out" if it never holds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void opensTheUnreadNoticeAndMarksItRead() throws Exception {
        Uri route = Uri.parse("syvero://msg/notice/sys");
        // The Intent from Routers.resolve is used as is, so a wrong mapping would build the wrong
        // target.
        final NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), route)).setup().get();
        final LinearLayout list = (LinearLayout) notices.findViewById(R.id.notice_list);
        // Exactly one child means the stub's one notice has been turned into a row.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("退款已到账", ((TextView) list.findViewById(R.id.notice_item_title)).getText().toString());
        // The row shows the unread state before it is opened.
        assertEquals("未读", ((TextView) list.findViewById(R.id.notice_item_state)).getText().toString());

        // Clicking the row records the start of the detail screen instead of running it.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail is built from the captured intent, so it gets exactly the extras the list put
        // on it.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        assertEquals("您的订单退款 ¥320 已退回原支付账户。",
                ((TextView) detail.findViewById(R.id.notice_detail_content)).getText().toString());

        // The read report goes out on a background request, so it is polled for.
        waitFor(() -> !backend.requests("/bingo/app/ReadNotice").isEmpty());
        // toString of the JSON array gives compact text, so "[5]" means the single id 5 and
        // nothing more.
        assertEquals("[5]", JsonParser.parseString(backend.requests("/bingo/app/ReadNotice").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("noticeIdList").toString());
    }
}
