/*
 * Opens SysAutoReplyListActivity against a local backend and waits for a header row and two
 * replies. It then taps the first reply and follows the recorded intent into
 * SysAutoReplyViewActivity. The list request asks for house id 0 as a string, while the opened
 * reply passes house id 22 from the served data. The view screen must show the reply's question,
 * its answer, and two keyword chips.
 */
package com.syvero.messagemodule.business.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The system auto replies of a house, and one of them opened. */
@RunWith(RobolectricTestRunner.class)
public class SysAutoReplyListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SysAutoReplyListActivityTest").toURI()));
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
    public void listsTheHouseRepliesAndOpensOne() throws Exception {
        SysAutoReplyListActivity activity = Robolectric.buildActivity(SysAutoReplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SysAutoReplyListActivity.class)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.xlist_sys_reply);
        // one header row and the two replies
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("海边小屋", ((TextView) activity.findViewById(R.id.tv_unit_name)).getText().toString());
        assertTrue(backend.requests("/getsystemautoresponses").get(0).body.contains("\"houseId\":\"0\""));

        // Position 1 skips the header row at 0 and opens the first reply. Robolectric records the
        // start instead of launching it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SysAutoReplyViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("house_id"));

        // Built from the recorded intent, so it receives the same extras, including house_id.
        SysAutoReplyViewActivity view = Robolectric.buildActivity(SysAutoReplyViewActivity.class, next).setup().get();
        assertEquals("可以停车吗？", ((TextView) view.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("楼下有免费车位", ((TextView) view.findViewById(R.id.tv_answer)).getText().toString());
        // at most two keyword chips
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.lly_keyword_container)).getChildCount());
    }
}
