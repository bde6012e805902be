/*
 * Reaches the manager message list the way a notification tap does. NotificationEntrance is
 * started with an empty content extra, and the activity it launches is built from the intent it
 * started. The list then loads from the backend's data, and the test waits until two rows are
 * bound before checking their order and the request query.
 */
package com.syvero.messagemodule.im.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The manager's messages, newest first, from the IM server. */
@RunWith(RobolectricTestRunner.class)
public class IMSyveroManagerActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/IMSyveroManagerActivityTest").toURI()));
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

    /**
     * Reads the text1 view of the row bound at position. The row must already be bound, because
     * findViewHolderForAdapterPosition returns null otherwise and this call would throw.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void showsTheManagerMessagesNewestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationEntrance.class);
        intent.putExtra("MERCHANT_SYVERO_MANAGER_NOTIFICATION_CONTENT", "");
        // getNextStartedActivity returns the intent that NotificationEntrance started, so the
        // manager activity gets the same extras a tap would pass.
        Intent open = shadowOf(Robolectric.buildActivity(NotificationEntrance.class, intent).setup().get()).getNextStartedActivity();
        IMSyveroManagerActivity activity = Robolectric.buildActivity(IMSyveroManagerActivity.class, open).setup().get();

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Position 1 being bound means at least two rows have been laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("新功能上线", title(list, 0));
        assertEquals("春节房价提醒", title(list, 1));
        String query = backend.requests("/SystemNoticeMessage/GetUserMessages").get(0).query;
        // The query is used as the assertion message, so a failure prints what was sent. The first
        // page is expected to ask with startid=0, fromId=-6 and isBefore=true.
        assertTrue(query, query.contains("startid=0") && query.contains("fromId=-6") && query.contains("isBefore=true"));
    }
}
