/*
 * Tests, as a signed-in tenant, that the review list opened by a plain intent fills from the
 * tenant comments request. Rows appear only after that answer is handled, so the test waits for a
 * known row's text before checking a second row and the title.
 */
package com.raltalia.android.shortrent.pages.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in tenant's own reviews (我的 → 租客评价) list what tenant/comments serves. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * The test waits on the comments request it records through waitForRequest.
     */
    @Rule
    public BackendRule backend = new BackendRule(CommentActivityTest.class);

    @Test
    public void listsTheTenantsReviews() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        // the intent the mine page's 租客评价 row starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The request being sent does not mean the rows exist yet, hence the text wait below.
        backend.waitForRequest("/api/tenant/comments");

        ListView list = (ListView) activity.findViewById(R.id.commentListView);
        BackendRule.waitFor(() -> ScreenViews.withText(list, "位置方便，下次还来") != null);
        // isShown requires the row and all its ancestors to be visible, not just present in the
        // list.
        assertTrue(ScreenViews.withText(list, "房东很热情，房间干净").isShown());
        assertEquals("评价", ((TextView) activity.findViewById(R.id.tv_navigation_title)).getText().toString());
    }
}
