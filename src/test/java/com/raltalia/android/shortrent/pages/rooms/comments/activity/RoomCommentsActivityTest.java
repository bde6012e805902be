/*
 * Checks the room comments page in three ways. First, that it requests room 88's comments and
 * shows a comment's author, text and reply. Second, that the room detail page's more-comments
 * button starts a page showing the comment count. Third, that a recreated page still requests the
 * same room's comments. Each test waits for the comment request before reading the screen, and the
 * list checks scroll past the header rows so the first comment row gets a view.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.RoomOtherDetailActivity;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * The room's comments page asks the comment API for the room's comments and shows each
 * guest's name, words and the landlord's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCommentsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(RoomCommentsActivityTest.class);

    @Test
    public void showsTheRoomsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomCommentsActivity.class);
        intent.putExtra("room_id", 88L);
        intent.putExtra("total", 1);
        RoomCommentsActivity activity = Robolectric.buildActivity(RoomCommentsActivity.class, intent).setup().get();
        backend.waitForRequest("/api/room/88/comments");

        final ListView list = (ListView) activity.findViewById(R.id.lv_pull_refresh);
        // Each poll runs the main looper's delayed tasks and scrolls again, since the rows can
        // arrive after an earlier scroll.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                // Selecting the position just after the headers brings the first comment row into
                // view; rows out of view have no views to search.
                list.setSelection(list.getHeaderViewsCount());
                return ScreenViews.withText(list, "小王") != null;
            }
        });
        // The words and the reply are checked only after the author is found, once the row is on
        // screen.
        assertNotNull(ScreenViews.withText(list, "干净整洁，交通方便"));
        assertNotNull(ScreenViews.withText(list, "谢谢入住"));
    }

    /** The room detail's "all comments" button opens the page with the room's comment count. */
    @Test
    public void theRoomDetailHandsOnItsCommentCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomDetailActivity.class);
        intent.putExtra("room_id", 88L);
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
        // The detail page needs its room answer before the button is pressed, since the count it
        // hands on is set nowhere in this test.
        backend.waitForRequest("/api/room/88");

        detail.findViewById(R.id.btn_look_more_pingjia).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        // The started intent is used to build a RoomOtherDetailActivity, the page that must show
        // the count.
        final RoomOtherDetailActivity page = Robolectric.buildActivity(RoomOtherDetailActivity.class, all).setup().get();
        backend.waitForRequest("/api/room/88/comments");
        BackendRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // 12 is not set in this test, so it reaches the page through the intent the detail
            // page built or the answers it got.
            return ScreenViews.withText(page.getWindow().getDecorView(), "评价数12条") != null;
        });
    }

    @Test
    public void aRecreatedPageStillAsksForTheRoomsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomCommentsActivity.class);
        intent.putExtra("room_id", 88L);
        ActivityController<RoomCommentsActivity> controller = Robolectric.buildActivity(RoomCommentsActivity.class, intent).setup();
        backend.waitForRequest("/api/room/88/comments");

        // recreate destroys the page and builds it again from the same intent, as a configuration
        // change does.
        controller.recreate();
        // Waits for at least three comment requests in all, counting those made before and after
        // recreation.
        BackendRule.waitFor(() -> backend.stub().requests("/comments").size() >= 3);
        for (BackendStub.Request request : backend.stub().requests("/comments")) {
            // Every comment request, including those from the rebuilt page, must still name room
            // 88.
            assertEquals("/api/room/88/comments", request.path);
        }
    }
}
