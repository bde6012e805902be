/*
 * Two tests on the landlord comment list, each opened with landlordId 7 and commentNum 15. The
 * first loads the list, scrolls to the last row so that ListView reuses rows, and checks that no
 * row other than 甲's still shows 甲's comment text. The second recreates the activity and checks
 * that every recorded comment request, from before and after recreation, still carries
 * landlordId=7.
 */
package com.raltalia.android.shortrent.mextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStub;

/**
 * A landlord's comment list: each row shows its own comment lines, also after scrolling has
 * reused the row of a comment with lines for one without.
 */
@RunWith(RobolectricTestRunner.class)
public class LandlordRoomsCommentsActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(LandlordRoomsCommentsActivityTest.class);

    @Test
    public void scrolledRowsShowOnlyTheirOwnComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordRoomsCommentsActivity.class)
                .putExtra("landlordId", 7L).putExtra("commentNum", 15);
        LandlordRoomsCommentsActivity page = Robolectric.buildActivity(LandlordRoomsCommentsActivity.class, intent).setup().get();
        backend.waitForRequest("/api/landlord/landlordroomscomments");
        ListView list = (ListView) page.findViewById(R.id.lv_pull_refresh);
        assertNotNull(ScreenViews.withText(list, "房间很干净"));

        // Selecting the last position scrolls the list, so views of earlier rows are rebound to
        // later items; idling lets the relayout and any posted work run.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // 客人15 appearing shows that the scroll reached the end of the served comments.
        assertNotNull(ScreenViews.withText(list, "客人15"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_nickname1);
            // Rows without a nickname view (name is null) are skipped, and so is 甲's own row,
            // which is meant to show the comment.
            if (name != null && !"甲".equals(name.getText().toString())) {
                // The expected value is null: withText must find no view with 甲's text inside
                // another commenter's row.
                assertEquals(name.getText() + " shows 甲's comment", null, ScreenViews.withText(row, "房间很干净"));
            }
        }
    }

    @Test
    public void aRecreatedListStillAsksForTheLandlordsComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordRoomsCommentsActivity.class)
                .putExtra("landlordId", 7L).putExtra("commentNum", 15);
        ActivityController<LandlordRoomsCommentsActivity> controller =
                Robolectric.buildActivity(LandlordRoomsCommentsActivity.class, intent).setup();
        backend.waitForRequest("/api/landlord/landlordroomscomments");

        // recreate() destroys the activity and builds a new one from the same intent.
        controller.recreate();
        // Waits, for up to ten seconds, until at least three requests are recorded, so that
        // requests sent after recreation are part of the check below.
        BackendRule.waitFor(() -> backend.stub().requests("/api/landlord/landlordroomscomments").size() >= 3);
        for (BackendStub.Request request : backend.stub().requests("/api/landlord/landlordroomscomments")) {
            // The request's own text is the failure message, naming the request that lacked the
            // id.
            assertTrue(request.toString(), request.query.contains("landlordId=7"));
        }
    }
}
