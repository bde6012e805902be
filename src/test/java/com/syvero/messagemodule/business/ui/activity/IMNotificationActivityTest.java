/*
 * Opens IMNotificationActivity with a notification id extra and checks both the request it sends
 * and the list it fills. With id -1, the request carries message type 1 and page 0, and the two
 * served notices fill the list. With id -2, the request carries message type 2, and an empty page
 * served from a temporary folder leaves the list's empty view showing the promotion text.
 */
package com.syvero.messagemodule.business.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The merchant's system notices, one page from the PMS API. */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationActivityTest {

    /**
     * Gives the second test a fresh folder for its own responses; the rule deletes the folder
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/IMNotificationActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void listsTheSystemNotices() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNotificationActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", "-1");
        IMNotificationActivity activity = Robolectric.buildActivity(IMNotificationActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.im_notification_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with no convert view builds the first row straight from the adapter, so no
        // layout pass is needed.
        assertEquals("订单已确认", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        String body = backend.requests("/bingo/b/app/im/getusermessages").get(0).body;
        // The body is checked by substring and passed as the assert message, so a failure prints
        // what was sent.
        assertTrue(body, body.contains("\"messageType\":1") && body.contains("\"pageIndex\":0"));
    }

    @Test
    public void noPromotionsShowsThePromotionEmptyText() throws Exception {
        // The backend from setUp is stopped and replaced. tearDown then stops the replacement,
        // because the field now holds it.
        backend.stop();
        File data = folder.newFolder("backend");
        // The page is placed at the request path under a syvero folder with .json added, matching
        // the path the request is later looked up by.
        File page = new File(data, "syvero/bingo/b/app/im/getusermessages.json");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "{\"messages\": []}".getBytes(StandardCharsets.UTF_8));
        backend = BackendStub.start(data);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMNotificationActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", "-2");
        IMNotificationActivity activity = Robolectric.buildActivity(IMNotificationActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.im_notification_list);
        waitFor(() -> list.getEmptyView() instanceof TextView
                && "暂无促销消息".equals(((TextView) list.getEmptyView()).getText().toString()));
        assertTrue(backend.requests("/bingo/b/app/im/getusermessages").get(0).body.contains("\"messageType\":2"));
    }
}
