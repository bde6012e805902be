/*
 * Opens the landlord's comment list for one room under Robolectric against a recording HTTP stub
 * and checks what reaches the screen. The room id and counts travel as intent extras. The comments
 * arrive from the stub, so each test polls the visible view tree for the comment text before
 * asserting. A second fixture set, swapped in before the activity exists, covers a comment that
 * comes without its user.
 */
package com.raltalia.landlord.pages.room.comments.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landlord reads the comments on one of his rooms: the list comes from the server for
 * that room and shows who wrote each comment and what it says.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCommentsActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomCommentsActivityTest").toURI()));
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
     * Unlike an exact match, this accepts any shown TextView whose text contains the argument, so
     * a name inside a longer line still counts. Views hidden by themselves or by a parent are
     * skipped.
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theRoomsCommentsAreListed() throws Exception {
        // room_id must be a long here, and the request count below shows the id ends up in the
        // comment list's path.
        Intent intent = new Intent(MayiApplication.getContext(), RoomCommentsActivity.class)
                .putExtra("room_id", 88L).putExtra("total", 1).putExtra("sucOrders", 3);
        RoomCommentsActivity activity = Robolectric.buildActivity(RoomCommentsActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();

        waitFor(() -> shows(root, "干净整洁，房东很热情"));
        assertTrue(shows(root, "小王"));
        assertTrue(shows(root, "查看评论"));
        // One recorded request means the list is fetched once, not again while the test waits.
        assertEquals(1, backend.requests("/api/comments/88").size());
    }

    @Test
    public void aCommentWithoutItsUserCanBeAnswered() throws Exception {
        // The stub started in setUp is stopped and replaced before the activity is built, so the
        // first load reads the no-user fixture, and tearDown then stops this replacement.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomCommentsActivityTest-nouser").toURI()));
        Intent intent = new Intent(MayiApplication.getContext(), RoomCommentsActivity.class)
                .putExtra("room_id", 88L).putExtra("total", 1).putExtra("sucOrders", 3);
        RoomCommentsActivity activity = Robolectric.buildActivity(RoomCommentsActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();

        waitFor(() -> shows(root, "干净整洁，房东很热情"));
        // The reply-or-delete control of the first comment still responds and opens a dialog, even
        // though the comment has no user.
        assertTrue(root.findViewById(R.id.reply_or_delete_1).performClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
