/*
 * Covers the guest-rating fragment. The test sets the host role, builds a CommentDetailModel with
 * an order id, a source and label lists, hands it over in a Bundle under "commentDetailInfo", and
 * attaches the fragment. A one-star tap sends the blacklist lookup for order 9001, and the
 * blacklist row shows once the answer is back. Tapping the row opens PullBlackReasonDialog as a
 * child fragment; choosing reason row 1 enables confirm, and confirming sends the defriend
 * request, whose "parameter" object the test decodes field by field.
 */
package com.syvero.order.merchantorder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;
import com.syvero.project.modle.AppInsntance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The host rates a guest low and puts the guest on the blacklist for a reason. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentVisitorFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/OrderCommentVisitorFragmentTest").toURI()));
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
    public void aLowRatingLetsTheHostBlacklistTheGuest() throws Exception {
        // a signed-in host (the login sets the role)
        AppInsntance.getInstance().setRole("1");
        CommentDetailModel model = new CommentDetailModel();
        model.orderId = 9001;
        model.source = "app";
        model.merchantComment = new CommentDetailModel.MerchantComment();
        model.merchantComment.merchantCommentAuditStatus = 0;
        model.merchantLabel = new CommentDetailModel.MerchantLabel();
        model.merchantLabel.five = Arrays.asList("爱干净", "守时");
        model.merchantLabel.second = Arrays.asList("不爱干净", "吵闹");
        // as TabPagerAdapter hands it in
        Bundle args = new Bundle();
        args.putSerializable("commentDetailInfo", model);
        final OrderCommentVisitorFragment fragment = OrderCommentVisitorFragment.newStance(args, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        final View pullBlackRow = root.findViewById(R.id.ll_pull_black);
        // The row stays hidden until a rating is given and the lookup has answered.
        assertEquals(View.GONE, pullBlackRow.getVisibility());
        // one star: the low-score labels show, and the blacklist offer once the lookup is back
        ((XLHRatingBar) root.findViewById(R.id.rb_comment_visitor_score)).getChildAt(0).performClick();
        waitFor(() -> pullBlackRow.getVisibility() == View.VISIBLE);
        assertTrue(backend.requests("/v1/isMatchDefriendCustomer").get(0).body.contains("\"orderId\":9001"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.grid_comment_edit).getVisibility());
        TextView pullBlack = (TextView) root.findViewById(R.id.tv_pull_black);
        assertEquals("拉黑", pullBlack.getText().toString());

        pullBlack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's show was queued; idling the main looper commits it, so it is the child
        // manager's only fragment, at index 0.
        PullBlackReasonDialog dialog = (PullBlackReasonDialog) fragment.getChildFragmentManager().getFragments().get(0);
        View dialogView = dialog.getView();
        Button confirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        RecyclerView reasons = (RecyclerView) dialogView.findViewById(R.id.rlv_reason);
        // The list gets no layout pass here on its own, so it is measured (exactly 800 wide, at
        // most 1200 high) and laid out by hand to create view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        reasons.layout(0, 0, 800, 1200);
        // Position 1 is the second reason row; the request below sends it as flag 2 in
        // blockReasonFlagList.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // Waiting for both the request and the new label ensures the stub's answer was handled,
        // not just that the request went out.
        waitFor(() -> !backend.requests("/v1/defriendCustomerForOrderList").isEmpty() && "取消拉黑".equals(pullBlack.getText().toString()));
        JsonObject sent = JsonParser.parseString(backend.requests("/v1/defriendCustomerForOrderList").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(9001, sent.get("orderId").getAsLong());
        assertEquals(30, sent.get("blockStatus").getAsInt());
        assertEquals("app", sent.get("orderSource").getAsString());
        assertEquals(2, sent.getAsJsonArray("blockReasonFlagList").get(0).getAsInt());
        assertEquals("", sent.get("otherReason").getAsString());
    }
}
