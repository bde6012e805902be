/*
 * Runs the rating page end to end against the rule's served answers: it signs in a tenant, opens
 * the page for order 5001, changes two scores, fills the comment and submits, checks the JSON body
 * the page posted, then picks a tag in the popup that follows and checks the result handed back.
 * Each read of server-driven state waits first, on a recorded request or on a condition, because
 * the page's requests complete after the taps that start them.
 */
package com.raltalia.android.shortrent.pages.order.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.order.ScreenViews;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Rating a stay. The tenant changes two of the five scores and writes a comment; the comment goes to
 * the server, which answers with impression tags; the tenant picks one and the page closes with
 * the rated order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentOrderActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(CommentOrderActivityTest.class);

    @Test
    public void sendsTheScoresTheCommentAndThePickedTag() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentOrderActivity.class);
        intent.putExtra("order_id", 5001L);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have sizes before the first tap.
        final CommentOrderActivity activity = Robolectric.buildActivity(CommentOrderActivity.class, intent).setup().get();

        // every score starts at five stars
        activity.findViewById(R.id.iv_zhengjie_star3).performClick();
        View star = activity.findViewById(R.id.iv_jiaotong_star4);
        assertTrue("the star is " + star.getWidth() + "x" + star.getHeight(), star.getWidth() >= 40 && star.getHeight() >= 40);
        // The fourth star of the jiaotong row sets that row to 4, sent as location. The third star
        // of the zhengjie row gave sanitation 3, and the three untouched rows stay at 5.
        star.performClick();
        ((EditText) activity.findViewById(R.id.et_comment_order_content)).setText("房间干净，离地铁很近，房东热情，下次还来");
        activity.findViewById(R.id.btn_comment_oder_submit).performClick();
        backend.waitForRequest("/api/order/5001/comments");

        JSONObject sent = new JSONObject(backend.stub().requests("/api/order/5001/comments").get(0).body);
        assertEquals("3", sent.getString("sanitation"));
        assertEquals("5", sent.getString("facilities"));
        assertEquals("5", sent.getString("performance"));
        assertEquals("4", sent.getString("location"));
        assertEquals("5", sent.getString("service"));
        assertEquals("房间干净，离地铁很近，房东热情，下次还来", sent.getString("content"));

        // The tags come up in a popup window, not a dialog, so they are reached through the
        // application's latest popup and not through ShadowDialog.
        View tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ScreenViews.tap(tags, "干净整洁");
        tags.findViewById(R.id.btn_impression_comment_submit_sure).performClick();
        backend.waitForRequest("/api/order/commenttag/77");
        assertTrue(backend.stub().requests("/api/order/commenttag/77").get(0).body.contains("干净整洁"));
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // A missing extra would read as the default 0, so this check fails unless the result
        // intent carries the order id.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5001L, shadowOf(activity).getResultIntent().getLongExtra("order_id", 0));
    }
}
